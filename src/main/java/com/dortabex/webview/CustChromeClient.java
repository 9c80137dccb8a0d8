/*
 * Chrome client for the app's WebView. It logs console messages, feeds load progress to the
 * progress bar, shows JS alerts as a native dialog, and passes file-chooser requests to an
 * optional listener. A popup window is hosted as a full-size child view of the opener;
 * onCreateWindow sets the parent and child fields, and onCloseWindow and doChildWebviewBack use
 * them afterwards.
 */
package com.dortabex.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.dortabex.R;
import com.dortabex.Util.ZProgressbar;
import com.dortabex.Util.activityManager.ActivityMgr;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CustChromeClient extends WebChromeClient
{
    /**
     * onSelectImage receives the single-Uri callbacks from the openFileChooser variants;
     * onLLSelectImage receives the Uri-array callback from onShowFileChooser.
     */
    public interface CustSelectImageListener {
        void onSelectImage(ValueCallback<Uri> callbackfunc);

        void onLLSelectImage(ValueCallback<Uri[]> callbackfunc);
    }

    /**
     * While null, every file-chooser call is ignored. onCreateWindow also hands it to each new
     * child's settings.
     */
    public CustSelectImageListener listener = null;
    ZProgressbar webLoading;
    private WebView mParentWebview;
    private WebView childWeb;

    public CustChromeClient(ZProgressbar param)
    {
        webLoading = param;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":"
                + consoleMessage.lineNumber() + ")");
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Left empty, so page titles are ignored.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Works on the tracked child, not on the window argument, and needs onCreateWindow to have
        // set both fields first.
        childWeb.destroy();
        mParentWebview.removeView(childWeb);
        childWeb = null;
        super.onCloseWindow(window);
    }

    /**
     * Only one child is tracked, so a second popup closes the first. The child
     * gets the same progress bar and listener and is shown over the page, full size. Sending the
     * transport with the new view and returning true tell the engine the window was created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (childWeb != null) onCloseWindow(childWeb);
        mParentWebview = view;
        // The child is built on the activity from ActivityMgr, the same one showDialog uses.
        childWeb = new WebView(ActivityMgr.getTagActivity());
        new CustWebSetting(childWeb,webLoading, listener);
        mParentWebview.addView(childWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childWeb);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress){
        super.onProgressChanged(view, newProgress);
        Log.i("Progress", "newProgress = "+newProgress);
        // The engine's 0–100 progress goes to the bar unchanged.
        webLoading.setProgress(newProgress);
    }

    @Override    //處理javascript中的alert
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        String[] n;
        // The split is used only for the log. Even an empty message gives one element, so n[0]
        // exists; "a,b" logs n[0] as "a".
        n = message.split(",");
        Log.d("LogTag", "message=" + message + "n[0].toString()" + n[0].toString());
        showDialog(message);
        // Confirmed at once, without waiting for the dialog, so page script resumes while the
        // dialog is still shown. Returning true keeps the engine from showing its own alert.
        result.confirm();
        return true;
    }

    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMgr.getTagActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.web_showDialog_check,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    public boolean isChildWebExist() {
        return childWeb != null;
    }

    public void doChildWebviewBack() {
        // Steps back through the child's history first and closes the popup once there is none
        // left. Repeated back presses therefore walk back and then close.
        if (childWeb != null && childWeb.canGoBack()) {
            childWeb.goBack();
        } else {
            onCloseWindow(childWeb);
        }
    }

    // <input type="file" /> support
    public void openFileChooser(ValueCallback<Uri> callbackfunc){
        if (null != listener) {
            listener.onSelectImage(callbackfunc);
        }
    }

    /**
     * The untyped callback is passed on as is, and acceptType is ignored.
     */
    public void openFileChooser(ValueCallback callbackfunc, String acceptType){
        if (null != listener) {
            listener.onSelectImage(callbackfunc);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callbackfunc, String acceptType, String capture)
    {
        // acceptType and capture are ignored; every variant goes to the same listener method.
        if (null != listener) {
            listener.onSelectImage(callbackfunc);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (null != listener) {
            listener.onLLSelectImage(filePathCallback);
        }
        // Returns true even with no listener, so the engine treats the request as handled either
        // way.
        return true;
    }


    public void setClientCallback(CustSelectImageListener callbackfunc){
        listener = callbackfunc;
    }

    public void removeClientCallback(){
        listener = null;
    }

}
