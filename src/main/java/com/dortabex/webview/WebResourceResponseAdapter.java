/*
 * Converts a platform web response into the X5 type by passing its MIME type, encoding, status,
 * reason phrase, headers and body stream to the X5 constructor.
 */
package com.dortabex.webview;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** Hands an android.webkit response (from the cache interceptor) to the X5 web view. */
public class WebResourceResponseAdapter {

    /** null (the interceptor left the request) stays null. */
    public static WebResourceResponse adapter(android.webkit.WebResourceResponse r) {
        if (r == null) {
            return null;
        }
        // The body stream is handed over unread.
        return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(), r.getReasonPhrase(),
                r.getResponseHeaders(), r.getData());
    }
}
