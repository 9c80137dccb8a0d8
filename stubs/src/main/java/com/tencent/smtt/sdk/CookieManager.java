/*
 * Stand-in for Tencent X5's CookieManager (com.tencent.smtt.sdk): the cookies of every host, in memory.
 * The web view sends them with its requests and stores what the responses set.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class CookieManager {

    private static final CookieManager sInstance = new CookieManager();

    private final Map<String, Map<String, String>> cookies = new LinkedHashMap<>();

    public static CookieManager getInstance() {
        return sInstance;
    }

    /** "name=value; name2=value2" for the URL's host, or null when it has none. */
    public synchronized String getCookie(String url) {
        Map<String, String> jar = cookies.get(host(url));
        if (jar == null || jar.isEmpty()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : jar.entrySet()) {
            if (out.length() > 0) out.append("; ");
            out.append(e.getKey()).append('=').append(e.getValue());
        }
        return out.toString();
    }

    /** Takes one cookie as a Set-Cookie header gives it; the attributes after the first ';' are dropped. */
    public synchronized void setCookie(String url, String value) {
        String pair = value.split(";", 2)[0];
        int eq = pair.indexOf('=');
        if (eq < 0) {
            return;
        }
        // Since the attributes are dropped, a cookie sent with Max-Age=0 or a past Expires is
        // stored rather than deleted, and a Domain attribute never lets it reach other hosts, as
        // it would in a browser.
        String host = host(url);
        if (!cookies.containsKey(host)) {
            cookies.put(host, new LinkedHashMap<>());
        }
        cookies.get(host).put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }

    public void removeAllCookies(final ValueCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = !cookies.isEmpty();
            cookies.clear();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(removed));
        }
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }

    private static String host(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
