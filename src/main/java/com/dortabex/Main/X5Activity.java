/*
 * Hosts the app's web view and steps it through a staged launch sequence run by LaunchManager.
 * Each stage reaches the activity through iHubListener, and the activity reports progress back
 * with notifyFinish. Clicks pass through a short RxJava buffer before they are handled on the main
 * thread. Route changes, page start, finish and error, cookie and local storage handling, cache
 * clearing and ad pushes all arrive as named BroadcastEvent posts on the EventBus and are handled
 * on the main thread. Shared state lives in the static BaseConstants fields plus the intoWeb,
 * IsChangeRoutes and WebAllPass flags, which decide whether a finished page is shown or treated as
 * an error. Registration in onCreate must come before the first notifyFinish, and onDestroy
 * removes it.
 */
package com.dortabex.Main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dortabex.Dialog.AdDialog;
import com.dortabex.EventBus.SetUrlEventBus;
import com.dortabex.EventBus.WebViewErrorData;
import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.Constants;
import com.dortabex.Util.DebugUtil;
import com.dortabex.Util.File.FileUtil;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.dortabex.Util.ViewUtil;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.dortabex.api.TraceManager;
import com.dortabex.api.response.PreloadFileManager;
import com.dortabex.api.response.UrlData;
import com.dortabex.services.DomainEvaluateService;
import com.dortabex.webview.CustWebviewClient;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The web view, managers, presenter, handler and layouts used here are not declared in this class,
 * so they are inherited from CoreActivity and must already be set up by the time its callbacks
 * run.
 */
public class X5Activity extends CoreActivity {
    /**
     * Static, so the value outlives this instance. It is set true only by
     * EVENT_Webview_weballpass. Refresh, clear and route change reset it to false, except when
     * Constants.IS_RENT_SITE reads as true.
     */
    public static Boolean WebAllPass = false;
    /**
     * Becomes true at the first page finish that is neither about:blank nor timed out. After that,
     * page finishes skip the keyword and route-quality check entirely. Refresh, clear and route
     * change set it back to false so the next load is checked again.
     */
    private Boolean intoWeb = false;
    /**
     * Starts true, and is set true again by footer, clear and refresh clicks. The page-finish
     * handler uploads a trace log only while this flag and mIsDnsChanged are both set, and then
     * clears this flag, so later in-page navigations upload nothing.
     */
    private boolean mIsMainPageActionClick = true;
    /**
     * Guards the restore event so it is posted once, at the first page finish. Route changes and
     * footer taps that switch to newly evaluated data reset it, so the new route's first finish
     * restores cookies and local storage again.
     */
    private boolean mIsLocalStorageCookieRestored = false;
    /**
     * True while a route change, refresh or clear is in progress. A page finish seen with it set
     * skips the missing-resource error path, so a load stopped by the switch is not reported. The
     * next EVENT_Webview_OnStart clears it.
     */
    boolean IsChangeRoutes = false;

    /**
     * Only logs changes in connection quality. It is registered in onCreate and removed in
     * onDestroy, so it must be kept in a field to remove the same instance.
     */
    ConnectionClassManager.ConnectionClassStateChangeListener connectionStateChangeListener = new ConnectionClassManager.ConnectionClassStateChangeListener() {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            LogUtil.i("connectionStateChange = " + String.valueOf(bandwidthState));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the EventBus and the launch listener are registered before notifyFinish(CheckMj),
        // so the activity is already listening when the launch sequence advances.
        ConnectionClassManager.getInstance().register(connectionStateChangeListener);
        EventBus.getDefault().register(this);
        mLaunchManager = LaunchManager.getInstance();
        mLaunchManager.addListener(iHubListener);
        mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckMj);
    }

    @Override
    protected void onViewClicked(final View v) {
        // A new click cancels a buffered click that has not fired yet. Example: two taps 50 ms
        // apart leave only the second one handled.
        if( mDisposable != null && !mDisposable.isDisposed() ) {
            mDisposable.dispose();
        }

        initAbout(this);
        initFeature(this);

        // The source emits the one clicked view and never completes. buffer(100 ms) therefore
        // delivers a list every 100 ms until disposed: the first list holds the view and is
        // handled on the main thread, and every later list is empty.
        mDisposable = Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> e) throws Exception {
                e.onNext(v);
            }
        })
        .buffer(100, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
            // Empty windows after the first one end here, so each click is acted on at most once.
            if (list.size() == 0) {
                return;
            }

            int id = v.getId();
            // These ids count as main-page actions. Setting the flag lets the next page finish
            // upload a trace log if the DNS has changed.
            if (id == R.id.tv_tab2_foot1 || id == R.id.tv_tab2_foot2 ||
                id == R.id.tv_tab2_foot3 || id == R.id.tv_tab2_foot4 ||
                id == R.id.tv_features_clear || id == R.id.tv_errorlayout_reflash) {
                mIsMainPageActionClick = true;
                LogUtil.d("onViewClicked, mIsDnsChanged = " + mIsDnsChanged + ", isDnsAvailable = " + BaseConstants.mUrlData.isDnsAvailable());
                // Switches to the last evaluated route data only when the DNS has changed, and
                // only when either clear was pressed or the current route reports its DNS as
                // unavailable. A clone of mNewEvalUrlData replaces the route, so later edits to
                // BaseConstants.mUrlData go to the clone.
                if (mNewEvalUrlData != null && mIsDnsChanged && (id == R.id.tv_features_clear || !BaseConstants.mUrlData.isDnsAvailable())) {
                    BaseConstants.mUrlData = mNewEvalUrlData.clone();
                    String foot1Url = BaseConstants.mUrlData.getFoot1_url();
                    BaseConstants.mUrlOrder = mMjMgr.getUrlOrder(foot1Url);
                    if (id == R.id.tv_tab2_foot1 || id == R.id.tv_tab2_foot2 ||
                        id == R.id.tv_tab2_foot3 || id == R.id.tv_tab2_foot4) {
                        // Only footer taps reset the restore flag here. Clear and refresh reset
                        // state through the relaunch that follows.
                        mIsLocalStorageCookieRestored = false;
                    }
                    // The web view client is given the new foot1 URL before the footer info is
                    // refreshed, so later loads compare against the switched route.
                    mWvClient.setFoot1_url(foot1Url);
                    Write_MjInfo();
                    flag(BaseConstants.mUrlData.getClean_flag().trim(), BaseConstants.mUrlData.getReload_flag().trim(), BaseConstants.mUrlData.getPhoneRotate());
                    Notify_FootInfo();
                }
            }

            if (id == R.id.tv_features_close) {
                dismissFeatureDialog();
            } else if (id == R.id.tv_aboutlayout_close){
                dismissAboutDialog();
            } else if (id == R.id.tv_errorlayout_reflash) {
                // Refresh records its time, then runs the same steps as the clear button. Stage
                // "A" is used in the status strings. The load is stopped and the route lists are
                // emptied. When online, the flags are reset, foot1 and the extra URL are nulled,
                // cookies and local storage are cleared, the cache is cleared without a reload,
                // and ReStart re-runs the launch stages. When offline, the network error layout is
                // shown instead.
                setErrorReflashTimeTemp();
                mErrorStatusStage = "A";
                IsChangeRoutes = true;
                wvWebview.stopLoading();
                dismissFeatureDialog();
                mMjMgr.clearUrlDataList();
                mainPresenter.setRoutesList(BaseConstants.mUrlData, new ArrayList<UrlData>(), true);
                if(Utils.isNetConnected(X5Activity.this)) {
                    intoWeb = false;
                    if(!Boolean.valueOf(Constants.IS_RENT_SITE)){
                        X5Activity.WebAllPass=false;
                    }
                    BaseConstants.mUrlData.setFoot1(null);
                    BaseConstants.mUrlData.setExtra_url(null);
                    EventBus.getDefault().post(new BroadcastEvent<Integer>("EVENT_WEBVIEW_CLEAR_COOKIE_LOCALSTORAGE", null));
                    // false tells the cache handler not to reload foot1 itself; the ReStart stage
                    // drives the next load.
                    EventBus.getDefault().post(new BroadcastEvent<Boolean>("EVENT_Webview_ClearCache", false));
                    mLaunchManager.notifyFinish(LaunchManager.stageFinish.ReStart);
                }
                else {
                    ShowErrorlayout(mMjMgr.createErrorCodeStr(BaseConstants.ErrorCode.ErrorCode_Network_Error), mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, BaseConstants.ErrorCode.HTTP_NO_NETWORK));
                    GoneLoadingLayout();
                }
            } else if (id == R.id.tv_features_clear) {
                // Same sequence as refresh, but without recording the refresh time.
                mErrorStatusStage = "A";
                IsChangeRoutes = true;
                wvWebview.stopLoading();
                dismissFeatureDialog();
                mMjMgr.clearUrlDataList();
                mainPresenter.setRoutesList(BaseConstants.mUrlData, new ArrayList<UrlData>(), true);
                if(Utils.isNetConnected(X5Activity.this)) {
                    intoWeb = false;
                    if(!Boolean.valueOf(Constants.IS_RENT_SITE)){
                        X5Activity.WebAllPass=false;
                    }
                    BaseConstants.mUrlData.setFoot1(null);
                    BaseConstants.mUrlData.setExtra_url(null);
                    EventBus.getDefault().post(new BroadcastEvent<Integer>("EVENT_WEBVIEW_CLEAR_COOKIE_LOCALSTORAGE", null));
                    EventBus.getDefault().post(new BroadcastEvent<Boolean>("EVENT_Webview_ClearCache", false));
                    mLaunchManager.notifyFinish(LaunchManager.stageFinish.ReStart);
                }
                else {
                    ShowErrorlayout(mMjMgr.createErrorCodeStr(BaseConstants.ErrorCode.ErrorCode_Network_Error), mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, BaseConstants.ErrorCode.HTTP_NO_NETWORK));
                    GoneLoadingLayout();
                }
            } else if (id == R.id.tv_tab_back) {
                // A synthetic back-key press sends the back tab through the activity's normal key
                // handling.
                X5Activity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (id == R.id.tv_tab_foot1 || id == R.id.tv_tab2_foot1) {
                DebugUtil.showDebugToast("foot1 url = " + BaseConstants.mUrlData.getFoot1_url());
                X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot1_url());
                EventBus.getDefault().post(new BroadcastEvent<SetUrlEventBus>("EVENT_Ad_PushURL", foot1_AdEvent));
            } else if (id == R.id.tv_tab_foot2 || id == R.id.tv_tab2_foot2) {
                DebugUtil.showDebugToast("foot2 url = " + BaseConstants.mUrlData.getFoot2_url());
                X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot2_url());
                EventBus.getDefault().post(new BroadcastEvent<SetUrlEventBus>("EVENT_Ad_PushURL", foot2_AdEvent));
            } else if (id == R.id.tv_tab_foot3 || id == R.id.tv_tab2_foot3) {
                DebugUtil.showDebugToast("foot3 url = " + BaseConstants.mUrlData.getFoot3_url());
                X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot3_url());
                EventBus.getDefault().post(new BroadcastEvent<SetUrlEventBus>("EVENT_Ad_PushURL", foot3_AdEvent));
            } else if (id == R.id.tv_tab2_foot4) {
                DebugUtil.showDebugToast("foot4 url = " + BaseConstants.mUrlData.getFoot4_url());
                X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot4_url());
                EventBus.getDefault().post(new BroadcastEvent<SetUrlEventBus>("EVENT_Ad_PushURL", foot4_AdEvent));
            } else if (id == R.id.tv_tab_version || id == R.id.tv_tab2_version) {
                showAboutDialog(X5Activity.this);
                // The about dialog shows the IP that the Mj URL resolves to, for the current stage
                // and order.
                final String url = mMjMgr.getMjUrl(mErrorStatusStage, BaseConstants.mMjOrder);
                Utils.getIP(url, (ipInfo, throwable) -> AboutInfoNotify(ipInfo.getIp()));
            } else if (id == R.id.tv_tab_features || id == R.id.tv_tab2_features) {
                // Cookies and local storage are backed up before the feature dialog opens, so a
                // later clear or route change can restore them. The route list is then filled from
                // the sorted URL data, or left empty on error.
                EventBus.getDefault().post(new BroadcastEvent<Integer>("EVENT_WEBVIEW_BACKUP_COOKIE_LOCALSTORAGE", null));
                showFeatureDialog(X5Activity.this);

                mMjMgr.getSortedUrlData().subscribe(new Observer<List<UrlData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<UrlData> sortedUrlDataList) {
                        mainPresenter.setRoutesList(BaseConstants.mUrlData, sortedUrlDataList, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mainPresenter.setRoutesList(BaseConstants.mUrlData, new ArrayList<UrlData>(), false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else if (id == R.id.sw_features_autoSwitch) {
                // The switch state is persisted first. Turning it on starts a domain evaluation at
                // once, and turning it off releases DomainEvaluateService.
                mIsAutoEvaluate = swFeaturesAutoSwitch.isChecked();
                Write_AutoRoutes(mIsAutoEvaluate);
                if (mIsAutoEvaluate) {
                    evaluateDomain();
                } else {
                    DomainEvaluateService.release();
                }
            }
        });
    }

    /**
     * Each callback performs one launch stage. checkMj fetches the JSON. checkUploadData hands
     * foot1 to getUploadData, which finishes CheckUpload itself. initData applies the loaded route
     * and finishes InitData. startWebLoad loads the first page.
     */
    LaunchManager.IHubListener iHubListener = new LaunchManager.IHubListener() {
        @Override
        public void checkMj() {
            X5Activity.this.setLoadingMisstext(getString(R.string.loading_miss_text2));
            X5Activity.this.getjson();
        }

        @Override
        public void checkUploadData() {
            X5Activity.this.setLoadingMisstext(getString(R.string.loading_miss_text3));
            X5Activity.this.getUploadData(BaseConstants.mUrlData.getFoot1_url());
        }

        @Override
        public void initData() {
            // Stores the freshly loaded route data as the baseline that the click handler switches
            // to once the DNS has changed.
            mNewEvalUrlData = BaseConstants.mUrlData.clone();
            BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT = BaseConstants.mUrlData.getIs_foot_4_btns();
            X5Activity.this.SetKeyWord();
            X5Activity.this.Notify_FootInfo();
            X5Activity.this.initFootbtnLayout(BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT);
            X5Activity.this.setAdEvent();
            X5Activity.this.checkUpgrade();
            X5Activity.this.checkMaintainWebRes();
            X5Activity.this.flag(BaseConstants.mUrlData.getClean_flag().trim(),
                    BaseConstants.mUrlData.getReload_flag().trim(),
                    BaseConstants.mUrlData.getPhoneRotate());

            // InitData is reported before the optional domain evaluation starts, so the launch is
            // not held up by the evaluation.
            mLaunchManager.notifyFinish(LaunchManager.stageFinish.InitData);
            if (mIsAutoEvaluate) {
                evaluateDomain();
            }
        }

        @Override
        public void startWebLoad() {
            X5Activity.this.setLoadingMisstext(getString(R.string.loading_miss_text4));
            // A forced direct URL skips both the foot1 ad push and foot1 itself.
            if (Constants.IS_FORCE_LAUNCH_TO_LOAD_URL) {
                X5Activity.this.serWebViewUrl(Constants.FORCE_DIRECT_URL);
            } else {
                EventBus.getDefault().post(new BroadcastEvent<SetUrlEventBus>("EVENT_Ad_PushURL", foot1_AdEvent));
                X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot1_url());
            }
        }
    };

    /**
     * The EventBus delivers onEventMainThread calls on the main thread. The string name selects
     * the case, and getData is cast to the type that case expects, so a post with the wrong
     * payload type throws ClassCastException. Unknown names are ignored.
     */
    public void onEventMainThread(BroadcastEvent broadcastEvent) {
        LogUtil.i("robin BroadcastEvent");
        switch (broadcastEvent.getEvent()) {
            // The payload is the chosen UrlData. The current load is stopped first, with
            // IsChangeRoutes set, so its finish is not judged as an error. The new route's order,
            // client URL and flags are reset before its foot1 loads.
            case "EVENT_ChangeRoutes":
                IsChangeRoutes = true;
                wvWebview.stopLoading();
                BaseConstants.mUrlData = (UrlData) broadcastEvent.getData();
                LogUtil.i("changeRoutes = " + BaseConstants.mUrlData.getFoot1_url());
                dismissFeatureDialog();
                mIsLocalStorageCookieRestored = false;
                BaseConstants.mUrlOrder = mMjMgr.getUrlOrder(BaseConstants.mUrlData.getFoot1_url());
                mWvClient.setFoot1_url(BaseConstants.mUrlData.getFoot1_url());
                intoWeb = false;
                if (!Boolean.valueOf(Constants.IS_RENT_SITE)) {
                    X5Activity.WebAllPass = false;
                }
                serWebViewUrl(BaseConstants.mUrlData.getFoot1_url());
                break;

            case "EVENT_PatchVersion_Update":
                // getUploadData posts this after starting a newer patch download. Storing and
                // persisting the version makes the next comparison use it.
                BaseConstants.AppInfo.APP_PATCHVERSION = (String) broadcastEvent.getData();
                Write_appPatchVersion(BaseConstants.AppInfo.APP_PATCHVERSION);
                break;

            case "EVENT_Webview_weballpass":
                X5Activity.WebAllPass = true;
                break;

            // Resets per-load state at page start: the route-change flag, the start time used for
            // load timing, the timeout flag and the displayed-error flag. It also shows the
            // progress bar and the web layout.
            case "EVENT_Webview_OnStart":
                LogUtil.i("webViewType EVENT_WEBVIEW_ONSTART");
                DeviceBandwidthSampler.getInstance().startSampling();
                IsChangeRoutes = false;
                startTime = System.currentTimeMillis();
                mIsPageTimeOut = false;
                mIsDispOnRecvError.set(false);
                zpWebloadingProgressBar.setVisibility(View.VISIBLE);
                clWeblayout.setVisibility(View.VISIBLE);
                break;

            // A web view error is confirmed by pinging the failing URL. A successful ping changes
            // nothing. A non-success response or a thrown error goes to onProcessError.
            case "EVENT_WEBVIEW_ONRECEIVED_ERROR":
                LogUtil.i("webViewType EVENT_WEBVIEW_ONRECEIVED_ERROR");
                DeviceBandwidthSampler.getInstance().stopSampling();
                WebViewErrorData errorData = (WebViewErrorData) broadcastEvent.getData();
                final String errorUrl = errorData.getErrorUrl();
                Utils.ping(errorUrl).subscribe(new Observer<retrofit2.Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(retrofit2.Response<String> response) {
                        if (!response.isSuccessful()) {
                            onProcessError(null, response.code());
                        }
                    }

                    // Maps a failure to an error code and status code. Offline gives the network
                    // error with HTTP_NO_NETWORK. Online with a throwable: UnknownHostException
                    // gives 404, SocketTimeoutException gives 408 and the timeout error code, and
                    // anything else gives 400. Online with an HTTP response keeps its code.
                    // Example: a 500 response is logged through processErrorInfo but shows no
                    // layout.
                    private void onProcessError(Throwable t, int statusCode) {
                        String statusExceptionStr = "";
                        int error_code;
                        if (!Utils.isNetConnected(X5Activity.this)) {
                            error_code = BaseConstants.ErrorCode.ErrorCode_Network_Error;
                            statusCode = BaseConstants.ErrorCode.HTTP_NO_NETWORK;
                        } else {
                            error_code = BaseConstants.ErrorCode.ErrorCode_RentWebsite_Error;
                            if (t != null) {
                                t.printStackTrace();
                                statusExceptionStr = t.getMessage();
                                if (t instanceof UnknownHostException) {
                                    statusCode = 404;
                                } else if (t instanceof SocketTimeoutException) {
                                    error_code = BaseConstants.ErrorCode.ErrorCode_RentWebsite_TimeOut;
                                    statusCode = 408;
                                } else {
                                    statusCode = 400;
                                }
                            }
                        }

                        final String statusStr = mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, statusCode);
                        processErrorInfo(BaseConstants.mMjOrder, error_code, statusStr, statusExceptionStr, errorUrl);
                        // Only 404 and 400 schedule the error layout, so a timeout (408) is logged
                        // only. Removing pending callbacks first leaves at most one delayed show
                        // queued, even after repeated errors.
                        if (statusCode == 404 || statusCode == 400) {
                            mErrorLayoutRunnable.mErrorCodeStr = mMjMgr.createErrorCodeStr(error_code);
                            mErrorLayoutRunnable.mStatusInfoStr = statusStr;
                            mHandler.removeCallbacks(mErrorLayoutRunnable);
                            mHandler.postDelayed(mErrorLayoutRunnable, BaseConstants.TimeSetting.ERROR_LAYOUT_DELAY_DURATION);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onProcessError(e, -1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;

            // Three outcomes. Once intoWeb is set, the error layout is hidden unless an error was
            // displayed. Before that, a finish with no route change, no all-pass keyword and no
            // rent site counts as a missing critical resource. Otherwise the first real page
            // finish reveals the web layout and sets intoWeb.
            case "EVENT_Webview_OnFinish":
                LogUtil.i("webViewType EVENT_WEBVIEW_ONFINISH");
                DeviceBandwidthSampler.getInstance().stopSampling();
                LogUtil.i("connectionState = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                String finishUrl = (String) broadcastEvent.getData();
                zpWebloadingProgressBar.setVisibility(View.GONE);
                if (intoWeb) {
                    if(!mIsDispOnRecvError.get()) {
                        llErrorlayout.setVisibility(View.GONE);
                        clWeblayout.setVisibility(View.VISIBLE);
                    }
                } else if( !(IsChangeRoutes || X5Activity.this.checkWebKeywords() || Boolean.valueOf(Constants.IS_RENT_SITE)) ) {
                    final String statusStr = mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, BaseConstants.ErrorCode.HTTP_NO_CRITICAL_RESOURCE);
                    final String errorCodeStr = mMjMgr.createErrorCodeStr(BaseConstants.ErrorCode.ErrorCode_RentWebsite_Error);
                    // The finished URL is marked with the missing-resource code before sorting, so
                    // that route ranks accordingly. A switch is offered only when the top route
                    // has both CDN and DNS status 200; an empty list or a weaker top route shows
                    // the error layout.
                    mMjMgr.setmUrlDataCode(finishUrl, BaseConstants.ErrorCode.HTTP_NO_CRITICAL_RESOURCE);
                    LogUtil.i("finishUrl=" + finishUrl );
                    mMjMgr.getSortedUrlData().subscribe(new Observer<List<UrlData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<UrlData> sortedUrlDataList) {
                            if (!sortedUrlDataList.isEmpty() &&
                                sortedUrlDataList.get(0).getCDNStatusCode() == 200 &&
                                sortedUrlDataList.get(0).getDNSStatusCode() == 200) {

                                X5Activity.this.showRoutesChangeDialog(sortedUrlDataList.get(0));
                            } else {
                                ShowErrorlayout(errorCodeStr, statusStr);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ShowErrorlayout(errorCodeStr,statusStr);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

                    processErrorInfo(BaseConstants.mMjOrder, BaseConstants.ErrorCode.ErrorCode_RentWebsite_Error, statusStr, "", finishUrl);
                } else {
                    // about:blank and timed-out loads do not count as having entered the site.
                    if (!finishUrl.equals("about:blank") && !mIsPageTimeOut) {
                        llErrorlayout.setVisibility(View.GONE);
                        clWeblayout.setVisibility(View.VISIBLE);
                        if (!intoWeb) {
                            intoWeb = true;
                        }
                    }
                }

                // Restores cookies and local storage only at the first finish after launch or a
                // route switch, not on every in-page navigation.
                if( !mIsLocalStorageCookieRestored) {
                    mIsLocalStorageCookieRestored = true;
                    EventBus.getDefault().post(new BroadcastEvent<Integer>("EVENT_WEBVIEW_RESTORE_COOKIE_LOCALSTORAGE", null));

                }
                ViewUtil.dismissProgressDialog();
                X5Activity.this.GoneLoadingLayout();
                mModuleDelegate.doAction(IDelegateAction.Action.ON_PAGE_FINISH, wvWebview);
                isPushTimeOver.set(false);

                endTime = System.currentTimeMillis();
                ReadTime();
                // mMjOrder is a one-based string, so "2" selects MULTI_MJ_URLS[1]. The upload
                // sends the foot1 domain and the time between page start and this finish.
                // mIsDnsChanged is cleared so each DNS change is uploaded once.
                if( mIsMainPageActionClick && mIsDnsChanged ) {
                    int mjOrder = Integer.parseInt(BaseConstants.mMjOrder) - 1;
                    final String mjUrl = BaseConstants.API.MULTI_MJ_URLS[mjOrder];
                    final String url = Utils.getDomain(BaseConstants.mUrlData.getFoot1_url());
                    final String loadTime = Utils.getElaspeTimeStr(startTime, endTime);
                    mIsDnsChanged = false;
                    String commStr = mMjMgr.createCDNDetectRecordsStr();
                    TraceManager.uploadTraceLog(getString(R.string.app_name), url, loadTime, mjUrl, telManager.getNetworkOperatorName(), commStr);
                }
                mIsMainPageActionClick = false;
                Utils.release(X5Activity.this);
                break;

            case "EVENT_Webview_Reload":
                X5Activity.this.wvWebview.reload();
                break;

            case "EVENT_WEBVIEW_BACKUP_COOKIE_LOCALSTORAGE":
                // Both backup and restore are keyed to the current foot1 URL; restore writes local
                // storage before cookies.
                mCustCookieMgr.backupCookie(this, BaseConstants.mUrlData.getFoot1_url());
                mCustLocalStorageMgr.backupLocalStorage(wvWebview);
                break;

            case "EVENT_WEBVIEW_RESTORE_COOKIE_LOCALSTORAGE":
                mCustLocalStorageMgr.restoreLocalStorage(wvWebview);
                mCustCookieMgr.restoreCookie(this, BaseConstants.mUrlData.getFoot1_url());
                break;

            case "EVENT_WEBVIEW_CLEAR_COOKIE_LOCALSTORAGE":
                mCustCookieMgr.clearCookie();
                mCustLocalStorageMgr.clearLocalStorage(wvWebview);
                break;

            case "EVENT_Webview_ClearCache":
                // Both the web view cache and the interceptor cache are cleared. foot1 is reloaded
                // only when the payload is true and foot1 is not empty; refresh and clear pass
                // false.
                boolean isNeedReload = (Boolean) broadcastEvent.getData();
                wvWebview.clearCache(true);
                WebViewCacheInterceptorInst.getInstance().clearCache();

                if( !TextUtils.isEmpty(BaseConstants.mUrlData.getFoot1_url()) && isNeedReload ) {
                    X5Activity.this.serWebViewUrl(BaseConstants.mUrlData.getFoot1_url());
                }
                break;
            case "EVENT_Webview_Seturl":
                X5Activity.this.serWebViewUrl((String) broadcastEvent.getData());
                break;

            // Without storage write permission, only the permission request runs and no screenshot
            // is taken for this event. With permission, capturing and saving run on a new thread,
            // away from the main thread.
            case "EVENT_SaveScreenShot":
                try {
                    // 檢查權限
                    int permission = ActivityCompat.checkSelfPermission(X5Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        checkPremission();
                    } else {
                        new Thread(
                            () -> mainPresenter.saveImageToGallery(X5Activity.this, mainPresenter.getScreenShot())
                        ).start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The ad dialog opens only when both the popup image and the popup URL are non-empty.
            // The snackbar needs its message, button text and URL all non-empty, and it can show
            // together with the dialog.
            case "EVENT_Ad_PushURL":
                SetUrlEventBus event = (SetUrlEventBus) broadcastEvent.getData();
                if(!event.getPopup_image().equals("")& !event.getPopup_url().equals("")){
                    Intent intent = new Intent(X5Activity.this, AdDialog.class);
                    intent.putExtra("ad_image",event.getPopup_image());
                    intent.putExtra("ad_url",event.getPopup_url());
                    intent.putExtra("ad_pagename",event.getPagename());
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(event.getSnackbar_msg()) &&
                        !TextUtils.isEmpty(event.getSnackbar_btn()) &&
                        !TextUtils.isEmpty(event.getSnackbar_url())) {
                    runOnUiThread(() -> ViewUtil.showSnackbar(clWeblayout, event.getSnackbar_msg() , event.getSnackbar_btn(), event.getSnackbar_url(), event.getPagename()));
                }
                break;
            case "EVENT_WebUploadData":
                getUploadData(BaseConstants.mUrlData.getFoot1_url());
                break;
            default:
                break;
        }
    }

    /**
     * Every load sets stage "B" for status strings. When online, the layout is reset and the
     * client gets the current foot1 and align flag before loading. Below Lollipop, the URL and
     * user agent are also passed to the cache interceptor. When offline, the network error layout
     * is shown and nothing loads.
     */
    public void serWebViewUrl(String url) {
        LogUtil.i("serWebViewUrl = " + url);
        mErrorStatusStage = "B";
        if(Utils.isNetConnected(X5Activity.this)) {
            initWebLayout();
            mWvClient.setFoot1_url(BaseConstants.mUrlData.getFoot1_url());
            mWvClient.setIsAlignOnline(mIsAlignOnline);
            wvWebview.loadUrl(url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                WebViewCacheInterceptorInst.getInstance().loadUrl(url, wvWebview.getSettings().getUserAgentString());
            }
        }
        else {
            ShowErrorlayout(mMjMgr.createErrorCodeStr(BaseConstants.ErrorCode.ErrorCode_Network_Error),mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, BaseConstants.ErrorCode.HTTP_NO_NETWORK));
            GoneLoadingLayout();
        }

    }

    /**
     * Scans the URLs recorded by CustWebviewClient and returns true at the first one containing
     * either all-pass keyword. An empty list returns false.
     */
    public boolean checkWebKeywords() {
        boolean ret = false;
        for (String url: CustWebviewClient.getmLoadingList() ) {
            if (url.contains(BaseConstants.Keyword.AllPassWebKeyword) || url.contains(BaseConstants.Keyword.AllPassWebKeyword2)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Every path that starts no download reports CheckUpload here. Paths that start downloads
     * leave that report to other code.
     */
    public void getUploadData(String Foot1Url) {
            LogUtil.i("PATCHVERSION getUploadData");
            if (!Utils.isUrl(Foot1Url)) {
                mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckUpload);
                return;
            }
            try {
                URL url = new URL(Foot1Url);
                // The base is built as protocol, "://", authority, then "/". A path and query are
                // dropped and any port is kept. If the URL is malformed, the previous base stays.
                BaseConstants.PreloadFile.appPatchUrl = url.getProtocol() + "://" + url.getAuthority() + "/";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            DeviceBandwidthSampler.getInstance().startSampling();
            // Bandwidth sampling brackets the config request and stops in both callbacks.
            PreloadFileManager.getAppConfig(BaseConstants.PreloadFile.appPatchUrl+BaseConstants.PreloadFile.appConfig, new PreloadFileManager.IappConfigListener() {
                @Override
                public void onConfigInfo(String configinfo) {
                    DeviceBandwidthSampler.getInstance().stopSampling();
                    LogUtil.i("PATCHVERSION config = " + configinfo);
                    LogUtil.i("APP_PATCHVERSION = " + BaseConstants.AppInfo.APP_PATCHVERSION);
                    if (!configinfo.contains(BaseConstants.PreloadFile.downloadResource)) {//如果抓不到資料就不做離線檔案下載
                        mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckUpload);
                        return;
                    }
                    // The config's first line is the patch version and each later line is a
                    // resource path. Each path's dist prefix is replaced by the base URL to form a
                    // download URL.
                    String[] configLis = configinfo.split("\n");
                    ArrayList<String> configArraylist = new ArrayList<>();
                    // Compared part by part as numbers, so "1.10" is newer than "1.9".
                    if (Utils.compareVersion(BaseConstants.AppInfo.APP_PATCHVERSION, configLis[0]) < 0) {
                        /* 如有更新patchversion,刪除離線html檔案 */
                        Boolean deleteFile = FileUtil.deleteFile(new File(BaseConstants.PreloadFile.preloadFilePath, BaseConstants.PreloadFile.indexHtml).getAbsolutePath());
                        LogUtil.i("fileDownload PATCHVERSION deleteFile = " + deleteFile);
                        /*將getconfig檔所有離線檔案放入ArrayList */
                        for (int i = 1; i < configLis.length; i++) {
                            String appResourceUrl = configLis[i].replace(BaseConstants.PreloadFile.dist, BaseConstants.PreloadFile.appPatchUrl);
                            configArraylist.add(appResourceUrl);
                        }
                        /*下載離線檔案*/
                        FileUtil.downloadFile(configArraylist);
                        // The new version is stored only through this event, after the downloads
                        // were started, so the next launch compares against it.
                        EventBus.getDefault().post(new BroadcastEvent<String>("EVENT_PatchVersion_Update", configLis[0]));

                    } else {
                        // Same version: retry the downloads recorded as failed, read from shared
                        // preferences (none when no download has finished to record them).
                        BaseConstants.PreloadFile.downloadErrorList =Utils.fromJson((String) SharePreferenceUtils.get("downloadPatchErrorList", "[]"), ArrayList.class);
                        LogUtil.i("fileDownload downloadErrorList = " + BaseConstants.PreloadFile.downloadErrorList.size());
                        // The stored list is cleared before its entries are downloaded again. An
                        // empty list ends the stage instead.
                        if(BaseConstants.PreloadFile.downloadErrorList.size()>0){

                            for (int i=0; i<BaseConstants.PreloadFile.downloadErrorList.size(); i++){
                                    String appResourceUrl = BaseConstants.PreloadFile.downloadErrorList.get(i).replace(BaseConstants.PreloadFile.dist, BaseConstants.PreloadFile.appPatchUrl);
                                    LogUtil.i("appResourceUrl = " + appResourceUrl);
                                    configArraylist.add(appResourceUrl);
                            }
                            LogUtil.i("configArraylist = " + configArraylist.size());
                            BaseConstants.PreloadFile.downloadErrorList.clear();
                            FileUtil.downloadFile(configArraylist);
                        }else {
                            mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckUpload);
                        }
                    }
                }

                // A failed config fetch does not block launch; the stage is reported finished.
                @Override
                public void onConfigError() {
                    DeviceBandwidthSampler.getInstance().stopSampling();
                    LogUtil.i("fileDownload getAppConfig Error");
                    mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckUpload);
                }
            });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Activity回到前景
    @Override
    protected void onResume() {
        super.onResume();
    }

    // Activity退到背景
    @Override
    protected void onPause() {
        super.onPause();
    }

    // 當螢幕停止顯示時
    @Override
    public void onStop() {
        super.onStop();
    }

    // 刪除元件
    @Override
    public void onDestroy() {
        // The cleanup runs inside try, so an exception is printed rather than propagated, but it
        // skips the remaining cleanup steps. Disposing the pending click subscription stops its
        // main-thread callbacks after destruction.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            mLaunchManager.removeListener(iHubListener);
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            ConnectionClassManager.getInstance().remove(connectionStateChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) { }
}
