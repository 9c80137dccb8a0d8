/* Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk): a value the web view hands back later. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
