/*
 * A do-nothing IDelegateAction that only logs the action and, when a web view is passed, its
 * current URL.
 */
package com.dortabex.Main;

import com.dortabex.Util.LogUtil;
import com.tencent.smtt.sdk.WebView;

/** This build carries no optional module: each action is only logged. */
public class DelegateActionImpl implements IDelegateAction {

    @Override
    public void doAction(Action action, WebView webView) {
        LogUtil.d("doAction " + action + (webView == null ? "" : ", url = " + webView.getUrl()));
    }
}
