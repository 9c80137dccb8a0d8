/*
 * Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk). It renders nothing and runs no script: loadUrl
 * fetches the page over HTTP on a worker thread and reports to its clients as a browser does
 * (shouldInterceptRequest for the page and for the resources its tags name, onPageStarted,
 * onReceivedError / onReceivedHttpError, onProgressChanged, onReceivedTitle, onPageFinished), keeps its
 * back/forward list, sends and stores cookies through CookieManager. A page's window.open('URL') with a literal URL
 * asks the chrome client for a new window (onCreateWindow) once the page has finished, when the settings let
 * scripts open windows, and the web view the client hands back loads that URL. evaluateJavascript runs no script either:
 * it answers the few plain ones the app sends, from the page origin's localStorage (kept by WebStorage) and the
 * script interfaces added to it, and "null" (a script that yields no value) for anything else.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebView extends FrameLayout {

    private static final ExecutorService NET = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "X5WebView-net");
        t.setDaemon(true);
        return t;
    });
    private static final Pattern SRC = Pattern.compile("<(?:script|img|iframe|source|audio|video|embed)\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("<link\\b[^>]*?\\shref\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern SET_ITEM = Pattern.compile("localStorage\\.setItem\\(\\s*'([^']*)'\\s*,\\s*'([^']*)'\\s*\\)");
    private static final Pattern GET_ITEM = Pattern.compile("\\s*localStorage\\.getItem\\(\\s*'([^']*)'\\s*\\)\\s*;?\\s*");
    private static final Pattern BRIDGE_CALL = Pattern.compile("(\\w+)\\.(\\w+)\\(JSON\\.stringify\\((\\{[^;]*?\\}\\})\\)\\)");
    private static final Pattern KEY_TEST = Pattern.compile("key ={2,3} '([^']*)'");
    private static final Pattern WINDOW_OPEN = Pattern.compile("window\\.open\\(\\s*[\"']([^\"']+)[\"']");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    /** Hands the new web view of a page's window.open back to the engine. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) { this.webView = webView; }

        public synchronized WebView getWebView() { return webView; }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final WebSettings settings = new WebSettings();
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private final List<String> history = new ArrayList<>();
    private int historyIndex = -1;
    private String url;
    private volatile int generation;
    private boolean destroyed;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSettings getSettings() { return settings; }

    public void setWebViewClient(WebViewClient client) { webViewClient = client == null ? new WebViewClient() : client; }

    public WebViewClient getWebViewClient() { return webViewClient; }

    public void setWebChromeClient(WebChromeClient client) { webChromeClient = client == null ? new WebChromeClient() : client; }

    public WebChromeClient getWebChromeClient() { return webChromeClient; }

    /**
     * A script sees an added object at once here, and a removed one is gone at once; the library
     * applies both only to pages loaded after the call.
     */
    public void addJavascriptInterface(Object object, String name) { javascriptInterfaces.put(name, object); }

    public void removeJavascriptInterface(String name) { javascriptInterfaces.remove(name); }

    public String getUrl() { return url; }

    public void loadUrl(String url) { navigate(url, true); }

    public void reload() {
        if (url != null) navigate(url, false);
    }

    public boolean canGoBack() { return historyIndex > 0; }

    public void goBack() {
        if (canGoBack()) {
            historyIndex--;
            navigate(history.get(historyIndex), false);
        }
    }

    /** Ends the load in progress: none of its callbacks come after this. */
    public void stopLoading() { generation++; }

    /** This web view keeps no cache of its own (the cache interceptor keeps one), so there is nothing to clear. */
    public void clearCache(boolean includeDiskFiles) {
    }

    public void destroy() {
        stopLoading();
        destroyed = true;
        javascriptInterfaces.clear();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (destroyed) return;
        String result = answer(script);
        if (resultCallback != null) {
            main.post(() -> resultCallback.onReceiveValue(result));
        }
    }

    /**
     * The scripts answered: localStorage.setItem / getItem with literal arguments and localStorage.clear(); and the
     * shell's two localStorage scripts, which read values through a script interface, NAME.method(JSON.stringify({...
     * data:{key: K}})): the backup (it reads is_rent_site and gives {storage_keys, storage_vals}, the ';'-joined keys it
     * tests for, or every key when is_rent_site is 'true', and their values, through encodeURIComponent where the script
     * calls it) and the restore (it reads storage_keys and storage_vals and sets each pair whose value is not 'null',
     * through decodeURIComponent where the script calls it).
     */
    private String answer(String script) {
        Map<String, String> read = new HashMap<>();
        Matcher call = BRIDGE_CALL.matcher(script);
        while (call.find()) {
            String literal = call.group(3).replaceAll("(\\w+)\\s*:", "\"$1\":").replace('\'', '"');
            try {
                JSONObject arg = new JSONObject(literal);
                read.put(arg.getJSONObject("data").getString("key"), callInterface(call.group(1), call.group(2), arg.toString()));
            } catch (JSONException e) {
                return "null";
            }
        }
        Map<String, String> storage = WebStorage.getInstance().localStorage(origin());
        synchronized (storage) {
            if (script.contains("localStorage.clear()")) {
                storage.clear();
            } else if (read.containsKey("storage_keys") && read.containsKey("storage_vals")) {
                String[] keys = read.get("storage_keys").split(";", -1);
                String[] vals = read.get("storage_vals").split(";", -1);
                boolean decode = script.contains("decodeURIComponent(");
                for (int i = 0; i < keys.length; i++) {
                    String value = i < vals.length ? vals[i] : "undefined";
                    if (!value.equals("null")) storage.put(uri(keys[i], decode, false), uri(value, decode, false));
                }
            } else if (read.containsKey("is_rent_site")) {
                Set<String> tested = new HashSet<>();
                for (Matcher key = KEY_TEST.matcher(script); key.find(); ) tested.add(key.group(1));
                StringBuilder keys = new StringBuilder();
                StringBuilder vals = new StringBuilder();
                boolean encode = script.contains("encodeURIComponent(");
                for (Map.Entry<String, String> e : storage.entrySet()) {
                    if ("true".equals(read.get("is_rent_site")) || tested.contains(e.getKey())) {
                        keys.append(';').append(uri(e.getKey(), encode, true));
                        vals.append(';').append(uri(e.getValue(), encode, true));
                    }
                }
                Map<String, String> out = new LinkedHashMap<>();
                out.put("storage_keys", keys.length() == 0 ? "" : keys.substring(1));
                out.put("storage_vals", vals.length() == 0 ? "" : vals.substring(1));
                return new JSONObject(out).toString();
            } else {
                for (Matcher set = SET_ITEM.matcher(script); set.find(); ) storage.put(set.group(1), set.group(2));
                Matcher get = GET_ITEM.matcher(script);
                if (get.matches()) {
                    String value = storage.get(get.group(1));
                    return value == null ? "null" : JSONObject.quote(value);
                }
            }
        }
        return "null";
    }

    /** encodeURIComponent (encode) or decodeURIComponent of text when the script calls it, else the text. */
    private static String uri(String text, boolean called, boolean encode) {
        return !called ? text : encode ? Uri.encode(text) : Uri.decode(text);
    }

    /** A method the app marked @JavascriptInterface on an object added as name; "undefined" when there is none. */
    private String callInterface(String name, String method, String arg) {
        Object target = javascriptInterfaces.get(name);
        if (target != null) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == 1 && m.isAnnotationPresent(JavascriptInterface.class)) {
                    try {
                        return String.valueOf(m.invoke(target, arg));
                    } catch (ReflectiveOperationException e) {
                        return "undefined";
                    }
                }
            }
        }
        return "undefined";
    }

    private String origin() {
        Uri uri = Uri.parse(String.valueOf(url));
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(history, historyIndex);
    }

    /** A URL that is not absolute http(s) or about:blank is not loaded, as a browser refuses an invalid URL. */
    private void navigate(String target, boolean addToHistory) {
        if (destroyed || target == null) return;
        final int gen = ++generation;
        if ("about:blank".equals(target)) {
            url = target;
            commit(target, addToHistory);
            webViewClient.onPageStarted(this, target, null);
            post(gen, () -> {
                webChromeClient.onProgressChanged(this, 100);
                webViewClient.onPageFinished(this, target);
            });
            return;
        }
        String scheme = Uri.parse(target).getScheme();
        // Schemes other than http and https, such as file: or data:, stop here with no client
        // callback and leave getUrl unchanged, while the library loads them; the earlier load's
        // pending callbacks are still dropped, since generation has already moved on.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return;
        url = target;
        NET.execute(() -> load(gen, target, addToHistory));
    }

    private void commit(String target, boolean addToHistory) {
        if (!addToHistory) return;
        while (history.size() > historyIndex + 1) history.remove(history.size() - 1);
        history.add(target);
        historyIndex = history.size() - 1;
    }

    /** Runs on a worker thread; every client call but shouldInterceptRequest goes to the main thread. */
    private void load(int gen, String target, boolean addToHistory) {
        Request page = new Request(target, true);
        Fetched doc;
        try {
            doc = fetch(page);
        } catch (SSLException e) {
            post(gen, () -> webViewClient.onReceivedSslError(this, () -> stopLoading(), (SslError) () -> target));
            return;
        } catch (IOException e) {
            LoadError error = new LoadError(e);
            post(gen, () -> {
                commit(target, addToHistory);
                webViewClient.onPageStarted(this, target, null);
                webViewClient.onReceivedError(this, page, error);
                webChromeClient.onProgressChanged(this, 100);
                webViewClient.onPageFinished(this, target);
            });
            return;
        }
        CountDownLatch started = new CountDownLatch(1);
        post(gen, () -> {
            commit(target, addToHistory);
            webViewClient.onPageStarted(this, target, null);
            webChromeClient.onProgressChanged(this, 10);
            started.countDown();
        });
        try {
            if (!started.await(30, TimeUnit.SECONDS)) return;
        } catch (InterruptedException e) {
            return;
        }
        if (doc.status >= 400) {
            post(gen, () -> webViewClient.onReceivedHttpError(this, page, doc.response()));
        }
        // The body is always decoded as UTF-8, whatever charset the Content-Type header or a meta
        // tag names, so a title in another encoding can arrive garbled, where a browser uses the
        // declared charset.
        String html = new String(doc.body, StandardCharsets.UTF_8);
        Matcher title = TITLE.matcher(html);
        if (title.find()) {
            String text = title.group(1).trim();
            post(gen, () -> webChromeClient.onReceivedTitle(this, text));
        }
        List<String> resources = resources(html, doc.url, SRC, LINK);
        List<String> windows = resources(html, doc.url, WINDOW_OPEN);
        for (int i = 0; i < resources.size(); i++) {
            if (gen != generation) return;
            Request res = new Request(resources.get(i), false);
            try {
                Fetched got = fetch(res);
                if (got.status >= 400) post(gen, () -> webViewClient.onReceivedHttpError(this, res, got.response()));
            } catch (IOException e) {
                LoadError error = new LoadError(e);
                post(gen, () -> webViewClient.onReceivedError(this, res, error));
            }
            int progress = 10 + 80 * (i + 1) / resources.size();
            post(gen, () -> webChromeClient.onProgressChanged(this, progress));
        }
        post(gen, () -> {
            webChromeClient.onProgressChanged(this, 100);
            webViewClient.onPageFinished(this, target);
            if (settings.scriptsOpenWindows()) {
                for (String window : windows) openWindow(window);
            }
        });
    }

    /** The engine's side of window.open: the client puts the new web view in the message, which loads the URL. */
    private void openWindow(String target) {
        WebViewTransport transport = new WebViewTransport();
        Message resultMsg = Message.obtain(main, () -> {
            if (transport.getWebView() != null) transport.getWebView().loadUrl(target);
        });
        resultMsg.obj = transport;
        webChromeClient.onCreateWindow(this, false, false, resultMsg);
    }

    /** Asks the client first; fetches the URL itself when the client leaves it. */
    private Fetched fetch(Request request) throws IOException {
        WebResourceResponse intercepted = webViewClient.shouldInterceptRequest(this, request);
        if (intercepted != null) {
            InputStream in = intercepted.getData();
            return new Fetched(request.url, intercepted.getStatusCode(), intercepted.getReasonPhrase(),
                    intercepted.getMimeType(), in == null ? new byte[0] : readAll(in));
        }
        // HttpURLConnection follows same-protocol redirects by itself, so the client never learns
        // of them: shouldInterceptRequest sees only the first URL, getUrl keeps it, and a redirect
        // between http and https, which it does not follow, arrives as a 3xx response with that
        // body; the library reports the redirect and loads the final page.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("User-Agent", settings.getUserAgentString());
        String cookie = CookieManager.getInstance().getCookie(request.url);
        if (cookie != null) conn.setRequestProperty("Cookie", cookie);
        try {
            int status = conn.getResponseCode();
            // Only the final response's headers are read, so a Set-Cookie sent with a followed
            // redirect is lost, and cookies from a redirect to another host are stored under the
            // requested URL's host; a browser stores each under the host that set it.
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
                for (String c : header.getValue()) CookieManager.getInstance().setCookie(request.url, c);
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String type = conn.getContentType();
            return new Fetched(conn.getURL().toString(), status, conn.getResponseMessage(),
                    type == null ? "text/html" : type.split(";")[0].trim(), in == null ? new byte[0] : readAll(in));
        } finally {
            conn.disconnect();
        }
    }

    private static List<String> resources(String html, String base, Pattern... patterns) {
        Set<String> found = new LinkedHashSet<>();
        for (Pattern p : patterns) {
            Matcher m = p.matcher(html);
            while (m.find()) {
                String ref = m.group(1).trim();
                try {
                    String abs = new URL(new URL(base), ref).toString();
                    if (abs.startsWith("http://") || abs.startsWith("https://")) found.add(abs);
                } catch (IOException ignored) {
                    // not a URL a browser would fetch
                }
            }
        }
        return new ArrayList<>(found);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private void post(int gen, Runnable r) {
        main.post(() -> {
            if (gen == generation && !destroyed) r.run();
        });
    }

    private static final class Fetched {
        final String url;
        final int status;
        final String reason;
        final String mimeType;
        final byte[] body;

        Fetched(String url, int status, String reason, String mimeType, byte[] body) {
            this.url = url;
            this.status = status;
            this.reason = reason;
            this.mimeType = mimeType;
            this.body = body;
        }

        WebResourceResponse response() {
            // The server's response headers are not passed on, and the encoding is fixed at utf-8,
            // whereas the library hands onReceivedHttpError the headers the response carried.
            return new WebResourceResponse(mimeType, "utf-8", status, reason, Collections.emptyMap(), new ByteArrayInputStream(body));
        }
    }

    private static final class Request implements WebResourceRequest {
        final String url;
        final boolean mainFrame;

        Request(String url, boolean mainFrame) {
            this.url = url;
            this.mainFrame = mainFrame;
        }

        @Override public Uri getUrl() { return Uri.parse(url); }

        @Override public boolean isForMainFrame() { return mainFrame; }

        @Override public boolean isRedirect() { return false; }

        @Override public boolean hasGesture() { return false; }

        @Override public String getMethod() { return "GET"; }

        /**
         * Always empty, though fetch sends User-Agent and Cookie headers; the library lists the
         * headers the request carries.
         */
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    private static final class LoadError implements WebResourceError {
        final int code;
        final String description;

        LoadError(IOException e) {
            code = e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
                    : e instanceof SocketTimeoutException ? WebViewClient.ERROR_TIMEOUT
                    : e instanceof ConnectException ? WebViewClient.ERROR_CONNECT : WebViewClient.ERROR_UNKNOWN;
            description = String.valueOf(e.getMessage());
        }

        @Override public int getErrorCode() { return code; }

        @Override public CharSequence getDescription() { return description; }
    }
}
