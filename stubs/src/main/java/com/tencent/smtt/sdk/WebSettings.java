/* Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk): the settings of one web view. */
package com.tencent.smtt.sdk;

import android.os.Build;

public class WebSettings {

    public static final int LOAD_DEFAULT = -1;

    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;
    private boolean supportMultipleWindows;
    private boolean javaScriptCanOpenWindowsAutomatically;
    private int cacheMode = LOAD_DEFAULT;
    private final String userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") X5WebView";

    public void setJavaScriptEnabled(boolean flag) { javaScriptEnabled = flag; }

    /**
     * The web view answers localStorage scripts even with this off, unlike the library.
     */
    public void setDomStorageEnabled(boolean flag) { domStorageEnabled = flag; }

    public void setSupportMultipleWindows(boolean support) { supportMultipleWindows = support; }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { javaScriptCanOpenWindowsAutomatically = flag; }

    /**
     * Stored only; no load reads it.
     */
    public void setCacheMode(int mode) { cacheMode = mode; }

    public String getUserAgentString() { return userAgent; }

    /** Whether a page's script may open a new window (window.open) by itself. */
    boolean scriptsOpenWindows() { return javaScriptEnabled && supportMultipleWindows && javaScriptCanOpenWindowsAutomatically; }
}
