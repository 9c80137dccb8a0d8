/*
 * Stand-in for ren.yale.android.cachewebviewlib's WebViewCacheInterceptorInst: serves a web view's static
 * resources (scripts, styles, images, fonts) from a disk cache, fetching and storing each one on first use.
 * Pages and anything it does not cache are left to the web view (null). Until init it intercepts nothing.
 */
package ren.yale.android.cachewebviewlib;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewCacheInterceptorInst {

    private static final Set<String> CACHED = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf", "otf"));
    private static WebViewCacheInterceptorInst sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private File cacheDir;
    private String userAgent;

    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewCacheInterceptorInst();
        }
        return sInstance;
    }

    public synchronized void init(WebViewCacheInterceptor.Builder builder) {
        cacheDir = builder.cacheDir;
    }

    /** Remembers the web view's user agent for the requests made on its behalf. */
    public synchronized void loadUrl(String url, String userAgent) {
        this.userAgent = userAgent;
    }

    public synchronized void clearCache() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) return null;
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        File dir;
        synchronized (this) {
            dir = cacheDir;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        String scheme = Uri.parse(url).getScheme();
        if (dir == null || !CACHED.contains(ext) || !("http".equals(scheme) || "https".equals(scheme))) {
            return null;
        }
        File file = new File(dir, key(url));
        try {
            // A stored file is served here for good, with no size cap or expiry, unlike the
            // library, whose OkHttp-backed disk cache is bounded by the cache size set on its
            // Builder.
            if (!file.exists() && !download(url, file)) return null;
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "utf-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the body of a 200 reply; anything else is not cached. */
    private boolean download(String url, File file) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) request.header("User-Agent", userAgent);
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.code() != 200 || response.body() == null) return false;
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return part.renameTo(file);
        }
    }

    private static String key(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
