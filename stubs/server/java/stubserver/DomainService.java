/*
 * Stand-in for the web-view shell's domain service (see StubServer), answering from the config stored in
 * domain/config.json (in memory; tests may change it) and what it is sent:
 *   /mj/?appName=A          getUrlData: app A's config, its routes as extra_url (404 for an unknown app)
 *   /mj/getIp               {ip} of the caller          /exportDns/   {exportDnsip:[ip of the caller]}
 *   /mj/uploadTraceLog, /mj/uploadError                 stored in traces / errors
 *   /site/ROUTE/footN, /site/ROUTE/promo                the foot pages (they load js/chunk-vendors.js); a visitor
 *                                                       who brings no session cookie gets a new one; a page
 *                                                       named in opens opens that page with window.open
 *   /site/ROUTE/cdn, /site/ROUTE/js/...                 the CDN ping target and page resources
 *   /myConfig.js, /appConfig.txt, /appResource.zip      maintenance switch, patch config, the patch files zipped
 *   /PATH for each dist/PATH appConfig.txt lists        that patch file (404 while patch has none)
 *   /img/NAME.png                                       ad images
 * A route in down answers 503 on all its URLs (ROUTE/NAME in down: on that one); a route in hosts is named with another name of this machine
 * (e.g. localhost), so its pages are another site to the browser.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class DomainService {

    private final StubServer server;
    /** The stored config (domain/config.json as loaded). */
    public final JsonObject store;
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    public final Map<String, String> hosts = new ConcurrentHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger();
    private final Set<String> patchPaths = ConcurrentHashMap.newKeySet();
    public final List<Map<String, String>> traces = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> errors = Collections.synchronizedList(new ArrayList<>());
    /** Paths of the site pages and scripts served, in order. */
    public final List<String> pageHits = Collections.synchronizedList(new ArrayList<>());

    public DomainService(StubServer server) {
        this.server = server;
        try (InputStreamReader in = new InputStreamReader(
                DomainService.class.getResourceAsStream("/domain/config.json"), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/mj", this::mj);
        server.http.createContext("/exportDns", ex -> json(ex, "{\"exportDnsip\":[\"" + caller(ex) + "\"]}"));
        server.http.createContext("/site", this::site);
        server.http.createContext("/myConfig.js", ex -> text(ex, "application/javascript", store.get("myConfig.js")));
        server.http.createContext("/appConfig.txt", this::appConfig);
        server.http.createContext("/appResource.zip", this::patchZip);
        server.http.createContext("/img", this::image);
    }

    /** The routes' pages and the app's domain list are on this server. */
    private String resolve(String s) {
        return s.replace("{stub}", server.url());
    }

    private static String caller(HttpExchange ex) {
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }

    private void mj(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = StubServer.params(ex);
        if (path.equals("/mj") || path.equals("/mj/")) {
            JsonObject apps = store.getAsJsonObject("apps");
            String app = params.get("appName");
            if (app == null || !apps.has(app)) {
                StubServer.sendText(ex, 404, "text/plain", "unknown app");
                return;
            }
            json(ex, resolve(urlData(apps.getAsJsonObject(app)).toString()));
        } else if (path.equals("/mj/getIp")) {
            json(ex, "{\"ip\":\"" + caller(ex) + "\"}");
        } else if (path.equals("/mj/uploadTraceLog")) {
            traces.add(params);
            StubServer.sendText(ex, 200, "text/plain", "ok");
        } else if (path.equals("/mj/uploadError")) {
            errors.add(params);
            StubServer.sendText(ex, 200, "text/plain", "ok");
        } else {
            StubServer.sendText(ex, 404, "text/plain", "not found");
        }
    }

    /** The app's config with its routes as extra_url: url_N = /site/ROUTE/footN, cdn = /site/ROUTE/cdn. */
    private JsonObject urlData(JsonObject app) {
        JsonObject out = app.deepCopy();
        JsonArray extra = new JsonArray();
        for (JsonElement route : out.remove("routes").getAsJsonArray()) {
            JsonObject e = new JsonObject();
            String name = route.getAsString();
            String host = hosts.containsKey(name) ? "http://" + hosts.get(name) + ":" + server.http.getAddress().getPort() : "{stub}";
            String base = host + "/site/" + name + "/";
            for (int n = 1; n <= 4; n++) e.addProperty("url_" + n, base + "foot" + n);
            e.addProperty("cdn", base + "cdn");
            extra.add(e);
        }
        out.add("extra_url", extra);
        return out;
    }

    private void site(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/", 4); // "", "site", route, rest
        if (parts.length < 4 || down.contains(parts[2]) || down.contains(parts[2] + "/" + parts[3])) {
            StubServer.sendText(ex, parts.length < 4 ? 404 : 503, "text/plain", "unavailable");
            return;
        }
        String route = parts[2];
        String name = parts[3];
        JsonObject pages = store.getAsJsonObject("pages");
        if (pages.has(name)) {
            pageHits.add(ex.getRequestURI().getPath());
            String title = route + " " + pages.get(name).getAsString();
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !cookie.matches("(.*; )?session=.*")) {
                ex.getResponseHeaders().add("Set-Cookie", "session=" + sessions.incrementAndGet() + "; Path=/");
            }
            JsonObject opens = store.getAsJsonObject("opens");
            String open = opens == null || !opens.has(name) ? "" : "<script>window.open('" + opens.get(name).getAsString() + "')</script>";
            StubServer.sendText(ex, 200, "text/html", "<html><head><title>" + title + "</title>"
                    + "<script src=\"js/chunk-vendors.js\"></script></head><body><h1>" + title + "</h1>" + open + "</body></html>");
        } else if (name.equals("cdn")) {
            StubServer.sendText(ex, 200, "text/plain", "cdn " + route);
        } else if (name.startsWith("js/")) {
            pageHits.add(ex.getRequestURI().getPath());
            StubServer.sendText(ex, 200, "application/javascript", "/* " + route + " " + name + " */");
        } else {
            StubServer.sendText(ex, 404, "text/plain", "not found");
        }
    }

    /** The patch config; from then on each file it lists as dist/PATH is served at /PATH. */
    private void appConfig(HttpExchange ex) throws IOException {
        JsonElement config = store.get("appConfig.txt");
        if (config != null && !config.isJsonNull()) {
            for (String line : config.getAsString().split("\n")) {
                String path = line.trim().replaceFirst("^dist/", "/");
                if (line.startsWith("dist/") && !path.equals("/appResource.zip") && patchPaths.add(path)) {
                    server.http.createContext(path, f -> text(f, "application/octet-stream",
                            store.getAsJsonObject("patch").get(f.getRequestURI().getPath().substring(1))));
                }
            }
        }
        text(ex, "text/plain", config);
    }

    private void patchZip(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : store.getAsJsonObject("patch").entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        StubServer.send(ex, 200, "application/zip", bytes.toByteArray());
    }

    /** A plain picture, one colour per name. */
    private void image(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = ex.getRequestURI().getPath().hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        StubServer.send(ex, 200, "image/png", out.toByteArray());
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.sendText(ex, 200, "application/json", body);
    }

    /** A stored text, or 404 where the store holds none. */
    private static void text(HttpExchange ex, String type, JsonElement value) throws IOException {
        if (value == null || value.isJsonNull()) {
            StubServer.sendText(ex, 404, "text/plain", "not found");
        } else {
            StubServer.sendText(ex, 200, type, value.getAsString());
        }
    }
}
