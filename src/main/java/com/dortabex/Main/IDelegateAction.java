/*
 * A callback interface that the shell calls with one of two actions and, if there is one, the web
 * view.
 */
package com.dortabex.Main;

import com.tencent.smtt.sdk.WebView;

/** A hook for optional modules, called when the activity is created and on every page finish. */
public interface IDelegateAction {

    enum Action { ON_CREATE, ON_PAGE_FINISH }

    /** webView is null at ON_CREATE (the web page is not inflated yet). */
    void doAction(Action action, WebView webView);
}
