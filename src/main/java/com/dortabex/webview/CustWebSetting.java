/*
 * Configures an X5 web view once in the constructor and undoes the per-view hookups in release.
 * The constructor enables scripting and storage, then installs the view client, a chrome client
 * wired to the progress bar and the image-pick listener, and finally the AppBridge interface. Call
 * release before the view is destroyed, so the chrome client drops its listener and page scripts
 * can no longer reach the bridge.
 */
package com.dortabex.webview;

import com.dortabex.Util.ZProgressbar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Sets a web view up for the shell: JavaScript, DOM storage (the pages keep localStorage), windows a
 * page opens, default caching; the CustWebviewClient, the CustChromeClient with the progress bar and
 * the file-chooser listener, and the AppBridge script interface.
 */
public class CustWebSetting {

    private final WebView mWebView;
    /**
     * Kept so release can remove the listener it was given.
     */
    private final CustChromeClient mChromeClient;

    public CustWebSetting(WebView webView, ZProgressbar progressbar, CustChromeClient.CustSelectImageListener listener) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new CustWebviewClient());
        mChromeClient = new CustChromeClient(progressbar);
        mChromeClient.setClientCallback(listener);
        webView.setWebChromeClient(mChromeClient);
        webView.addJavascriptInterface(new AppBridge(), AppBridge.NAME);
    }

    public void release() {
        mChromeClient.removeClientCallback();
        mWebView.removeJavascriptInterface(AppBridge.NAME);
    }
}
