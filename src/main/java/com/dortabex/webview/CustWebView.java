/*
 * X5 web view subclass whose release tears the view down in a fixed order: stop loading, leave the
 * parent, drop child views, then destroy.
 */
package com.dortabex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/** The shell's X5 web view (wv_webview). */
public class CustWebView extends WebView {

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops loading, leaves the view tree and destroys the web view. */
    public void release() {
        stopLoading();
        // Skipped when the view is already out of the tree.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
