/* Stand-in for Tencent X5's WebBackForwardList (com.tencent.smtt.sdk): a copy of a web view's history. */
package com.tencent.smtt.sdk;

import java.util.ArrayList;
import java.util.List;

public class WebBackForwardList {

    private final List<String> urls;
    private final int currentIndex;

    WebBackForwardList(List<String> urls, int currentIndex) {
        this.urls = new ArrayList<>(urls);
        this.currentIndex = currentIndex;
    }

    public int getSize() {
        return urls.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return index < 0 || index >= urls.size() ? null : new WebHistoryItem(urls.get(index));
    }
}
