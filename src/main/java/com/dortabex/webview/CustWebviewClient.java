/*
 * WebView client that reports page events to the rest of the app over EventBus. Page start, page
 * finish, urls to open, and errors on page urls are posted as broadcast events. Every requested
 * resource url is recorded and, unless online alignment is set, answered through the cache
 * interceptor. Urls the page tries to open go either back to the app or to a system intent.
 * Helpers also map a url to a file in the preload directory and build a response from that file.
 */
package com.dortabex.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dortabex.EventBus.WebViewErrorData;
import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.Constants;
import com.dortabex.Util.File.FileUtil;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.activityManager.ActivityMgr;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class CustWebviewClient extends WebViewClient{

    /**
     * Static, so it is shared by every instance. It is cleared on each page start and collects
     * every intercepted request url, from the engine's threads too, so it is a thread-safe list.
     * getmLoadingList exposes this same list.
     */
    static CopyOnWriteArrayList<String> mLoadingList = new CopyOnWriteArrayList<String>();
    /**
     * Holds urls seen as pages, from onPageStarted or addPageUrl. It is never cleared, and
     * postReceivedErr uses it to tell page loads from resource loads.
     */
    private HashSet<String> mPageUrlSet = new HashSet<String>();

    /**
     * Only stored and returned in this class.
     */
    private String foot1_url = "";

    /**
     * False by default, so requests go through the cache interceptor until setIsAlignOnline(true).
     */
    private boolean mIsAlignOnline = false;

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Each SSL error cancels the load, and no error event is posted for it.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each page start, so the list collects the requests made from that start
        // onward.
        mLoadingList.clear();
        EventBus.getDefault().post(new BroadcastEvent<String>("EVENT_Webview_OnStart", url));

        // for recording which page had been loaded
        mPageUrlSet.add(url);

        LogUtil.d(">>> onPageStarted = " + url);
    }

    /**
     * Lets a subclass mark a url as a page, so that its errors are reported.
     */
    protected void addPageUrl(String url) {
        mPageUrlSet.add(url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        // The HTTP status is passed as the error code, so codes such as 404 share the field with
        // the engine's error codes.
        postReceivedErr(errorResponse.getStatusCode(), request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        postReceivedErr(errorCode, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        postReceivedErr(error.getErrorCode(), request.getUrl().toString());
    }

    private void postReceivedErr(int errorCode, String errorUrl) {
        //只处理页面本身请求错误，不处理资源请求错误
        if (!mPageUrlSet.contains(errorUrl)) {
            return;
        }

        WebViewErrorData webViewErrorData = new WebViewErrorData(errorCode, errorUrl);
        EventBus.getDefault().post(
                new BroadcastEvent<WebViewErrorData>(
                        "EVENT_WEBVIEW_ONRECEIVED_ERROR",
                        webViewErrorData
                )
        );
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String request) {
        //拦截地址
        checkKeywordResource(request);
        // In align mode the url is still recorded, but the engine's default handling loads it.
        if (mIsAlignOnline) {
            return super.shouldInterceptRequest(view, request);
        }

        // The adapters convert between the engine's request and response types and the cache
        // library's.
        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(request));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        //拦截地址
        checkKeywordResource(url);
        if (mIsAlignOnline) {
            return super.shouldInterceptRequest(view, request);
        }

        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.d("<<< onPageFinished = " + url);
        EventBus.getDefault().post(new BroadcastEvent<String>("EVENT_Webview_OnFinish", url));
    }

    /**
     *  Payment links, and non-http links when forced, are opened by the system;
     *  other urls are handed back to the app to load.
     * @param view
     * @param url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("keywords",  "keywords url = " +url);
        // Payment urls always open in the system. Any other url goes to the app as an event unless
        // forced launching is on and the url is not http(s). For example, "tel:123" is posted to
        // the app when forcing is off and opened by the system when it is on.
        if(checkPaymentKeyword(url) == false
                && (Constants.IS_FORCE_LAUNCH_TO_LOAD_URL == false || isHttpScheme(url))
                ) {
            //解析网关
            EventBus.getDefault().post(new BroadcastEvent<String>("EVENT_Webview_Seturl",
                    url));
        }else {
            //系统启动查询解析
            try {
                Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ActivityMgr.getTagActivity().startActivity(ie);
            } catch (Exception e) {
                LogUtil.i(e.toString());
            }
        }
        // Always true, so this WebView never loads the url itself; the app or the system takes
        // over.
        return true;
    }


    /**
     *  determine keywords
     */
    private Boolean checkPaymentKeyword(String url) {
        boolean pay = false;
        // Checks every keyword without stopping at the first match. Empty keywords are skipped
        // because contains("") is true for every url.
        for (int i=0; i< BaseConstants.Keyword.keywords.size(); i++)
        {
            String keyword = BaseConstants.Keyword.keywords.get(i);
            Log.i("keywords", "item = " +i);
            if(keyword.isEmpty() == false &&
                    url.contains(BaseConstants.Keyword.keywords.get(i))) {
                pay = true;
            }
        }
        return pay;
    }

    private void checkKeywordResource(String resource) {
        mLoadingList.add(resource);
    }

    public static CopyOnWriteArrayList<String> getmLoadingList() { return mLoadingList; }

    //assign it as http or https
    public boolean isHttpScheme(String href){
        if(TextUtils.isEmpty(href)){
            return false;
        }

        if(Uri.parse(href).getScheme() != null)
        {
            String vScheme = Uri.parse(href).getScheme().trim();
            if(vScheme.equalsIgnoreCase("http") || vScheme.equalsIgnoreCase("https"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }else {
            return false;
        }

    }



    /**
     *  Maps a url to its file in the preload directory.
     *
     * @param internetUrl
     * @return
     */
    public File getCacheFilePath(String internetUrl) {
        /**
         * 截取链接的File路径
         */
        File localFile = null;
        try {
            URL url = new URL(internetUrl);
            localFile = new File(BaseConstants.PreloadFile.preloadFilePath + url.getPath());
            LogUtil.i("fileDownload WebViewCache url = " + internetUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return localFile;
    }


    public WebResourceResponse getWebResourceResponse(String url){
        File localFile = getCacheFilePath(url);
        InputStream localCopy = null;
        // With no file, null is returned and the engine loads the resource itself. The opened
        // stream is handed to the response and is not closed here.
        if (null != localFile) {
            try {
                if(localFile.exists()){
                    localCopy = new FileInputStream(localFile.getPath());
                    LogUtil.i("fileDownload WebViewCache FileInputStream = " + localCopy);
                }
            } catch (FileNotFoundException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (localCopy != null ) {
            /**
             * 拦截过的都走这个返回
             * mimeType 会影响 Header content-type 的设置
             */
            return new WebResourceResponse(FileUtil.getMimeType(localFile), "utf-8", localCopy);
        }

        // 如果没有拦截下来的，自己load
        return null;
    }

    /**
     * true sends requests to the engine's default handling; false sends them to the cache
     * interceptor.
     */
    public void setIsAlignOnline(boolean align) {
        mIsAlignOnline = align;
    }

    public void setFoot1_url(String param){
        foot1_url = param;
    }
    public String getFoot1_url()
    {
        return foot1_url;
    }
}
