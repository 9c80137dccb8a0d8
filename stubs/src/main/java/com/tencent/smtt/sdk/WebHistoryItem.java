/* Stand-in for Tencent X5's WebHistoryItem (com.tencent.smtt.sdk): one entry of a web view's history. */
package com.tencent.smtt.sdk;

public class WebHistoryItem {

    private final String url;

    WebHistoryItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
