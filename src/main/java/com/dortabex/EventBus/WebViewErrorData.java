/*
 * An immutable pair of an error code and the URL that failed to load; only the URL has a getter.
 */
package com.dortabex.EventBus;

/** A load error of a page the web view started: the engine's error code (or HTTP status) and the URL. */
public class WebViewErrorData {

    private final int errorCode;
    private final String errorUrl;

    public WebViewErrorData(int errorCode, String errorUrl) {
        this.errorCode = errorCode;
        this.errorUrl = errorUrl;
    }

    public String getErrorUrl() {
        return errorUrl;
    }
}
