/*
 * Stand-in for the shop admin API and its image storage (see StubServer).
 *
 * API: GET <url()><BASE>/<path>?<params> answers {success, msg, data} from the handler put under that path
 * in `paths` (the path as net/HttpRequest names it, e.g. "user/user/login"). The handlers read and change
 * `tables`, loaded from admin-seed.json (name -> rows; a row is a map, whole numbers are Longs). Each screen
 * area adds its paths in a class stubserver.<Area>Paths with `public static void register(AdminApi api)`;
 * every such class beside this one is registered when the server starts.
 *
 * Images: the OSS PutObject of HttpRequest.loadImage stores the body under its key ("fruit/<name>"); GET
 * <url()><IMAGES><name> returns it. To an endpoint given by IP address the SDK sends PUT //fruit/<name>,
 * which the JDK's server reads as authority "fruit" and path "/<name>": only a "/" context sees it, so the
 * OSS endpoint (MyAppLication.endpoint = ossUrl()) is a small server of its own, started once and shared,
 * holding the objects for every AdminApi.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdminApi {

    /** BaseUrl.base_url = server.url() + BASE. */
    public static final String BASE = "/shop/medical_war";
    /** BaseUrl.IMAGE_URL = server.url() + IMAGES (the OSS keys are "fruit/<name>"). */
    public static final String IMAGES = "/fruit/";

    public interface Handler {
        /** The reply body (JSON) for the request's parameters. */
        String answer(Map<String, String> params) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Map<String, Handler> paths = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> tables;
    /** The stored images by OSS key, e.g. "fruit/1700000000000123.png". */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpServer oss;

    public AdminApi(StubServer server) {
        tables = loadSeed();
        server.http.createContext(BASE + "/", this::api);
        server.http.createContext(IMAGES, AdminApi::storage);
        startOss();
        paths.put("user/user/login", this::login);
        registerAreas();
    }

    private static Map<String, List<Map<String, Object>>> loadSeed() {
        try (Reader in = new InputStreamReader(AdminApi.class.getResourceAsStream("/admin-seed.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls register(this) of every class stubserver.*Paths. */
    private void registerAreas() {
        try {
            URL dir = AdminApi.class.getResource("");
            String[] names = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : new String[0];
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith("Paths.class")) {
                    Class.forName("stubserver." + name.substring(0, name.length() - 6))
                            .getMethod("register", AdminApi.class).invoke(null, this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length() + 1);
        Handler handler = paths.get(path);
        if (handler == null) {
            StubServer.sendText(ex, 404, "application/json", fail("no such path: " + path));
            return;
        }
        try {
            Map<String, String> params = StubServer.params(ex);
            String answer;
            synchronized (this) {
                answer = handler.answer(params);
            }
            StubServer.sendText(ex, 200, "application/json", answer);
        } catch (Exception e) {
            StubServer.sendText(ex, 500, "application/json", fail(e.toString()));
        }
    }

    private static synchronized void startOss() {
        if (oss != null) return;
        try {
            oss = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        oss.createContext("/", AdminApi::storage);
        // Started from a daemon thread, its dispatcher thread is a daemon too and never keeps the JVM alive.
        Thread starter = new Thread(oss::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OSS endpoint. */
    public String ossUrl() {
        return "http://127.0.0.1:" + oss.getAddress().getPort();
    }

    private static void storage(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String key = (uri.getRawAuthority() == null ? "" : uri.getRawAuthority()) + uri.getPath();
        key = key.startsWith("/") ? key.substring(1) : key;
        // Any PUT is stored under its key without checking credentials or a signature, unlike OSS,
        // which answers 403 when a request's signature does not match.
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = StubServer.body(ex);
            objects.put(key, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            StubServer.send(ex, 200, "application/xml", new byte[0]);
        } else if (objects.containsKey(key)) {
            StubServer.send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", objects.get(key));
        } else {
            // A missing object gives a plain-text 404 here, unlike OSS, which answers with an XML
            // error body whose code is NoSuchKey.
            StubServer.sendText(ex, 404, "text/plain", "no such object: " + key);
        }
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- login

    private String login(Map<String, String> p) {
        Map<String, Object> user = find("users", "loginName", p.get("loginName"));
        if (user == null) return fail("账号不存在");
        if (!String.valueOf(user.get("password")).equals(p.get("password"))) return fail("密码错误");
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return ok("登录成功", data);
    }

    // ---------------------------------------------------------------- helpers for the handlers

    public static String ok(Object data) {
        return ok("操作成功", data);
    }

    public static String ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("msg", msg);
        reply.put("data", data);
        return GSON.toJson(reply);
    }

    public static String fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("msg", msg);
        return GSON.toJson(reply);
    }

    /** The rows of a table (an empty table is made on first use). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows whose column equals value, compared as text ("1" matches 1); a test's call waits for a handler that runs. */
    public synchronized List<Map<String, Object>> where(String table, String column, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(column)).equals(String.valueOf(value))) rows.add(row);
        }
        return rows;
    }

    /** The first row whose column equals value, or null. */
    public Map<String, Object> find(String table, String column, Object value) {
        List<Map<String, Object>> rows = where(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free id and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        long id = 0;
        for (Map<String, Object> r : table(table)) id = Math.max(id, ((Number) r.get("id")).longValue());
        row.put("id", id + 1);
        table(table).add(row);
        return row;
    }
}
