/*
 * Wraps an X5 request in an anonymous android.webkit.WebResourceRequest whose getters all forward
 * to the wrapped request. Code written for the platform type can then read it. Each getter reads
 * the X5 object at the moment of the call, so the wrapper reflects it rather than holding a
 * snapshot.
 */
package com.dortabex.webview;

import android.net.Uri;

import java.util.Map;

/** Shows an X5 request to the cache interceptor as an android.webkit request. */
public class WebResourceRequestAdapter {

    public static android.webkit.WebResourceRequest adapter(final com.tencent.smtt.export.external.interfaces.WebResourceRequest r) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return r.getUrl(); }

            @Override public boolean isForMainFrame() { return r.isForMainFrame(); }

            @Override public boolean isRedirect() { return r.isRedirect(); }

            @Override public boolean hasGesture() { return r.hasGesture(); }

            @Override public String getMethod() { return r.getMethod(); }

            @Override public Map<String, String> getRequestHeaders() { return r.getRequestHeaders(); }
        };
    }
}
