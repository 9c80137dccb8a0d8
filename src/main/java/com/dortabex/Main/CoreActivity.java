/*
 * Base activity that restores the saved server configuration at launch, fetches a fresh one
 * through MjManager, and keeps re-checking the domain in the background. onCreate takes a wake
 * lock and asks for storage permission. setInfo then copies the saved config, keywords, patch
 * version and auto-route setting from shared preferences into BaseConstants and lays out the
 * footer buttons. getjson requests the config: on success it replaces BaseConstants.mUrlData,
 * saves it and applies keywords, footer, popups, upgrade and flags; when every check fails it
 * falls back to the saved host or shows the error layout. Failures outside stage A pass through
 * processErrorInfo, processErrorInfo_exportDns and prepareUploadError, which gather IPs, DNS and
 * page history for TraceManager.uploadError.
 */
package com.dortabex.Main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dortabex.EventBus.SetUrlEventBus;
import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.DebugUtil;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.PackageMgr;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.dortabex.api.MjManager;
import com.dortabex.api.TraceManager;
import com.dortabex.api.response.UrlData;
import com.dortabex.services.DomainEvaluateService;
import com.dortabex.webview.CustCookieManager;
import com.dortabex.webview.CustLocalStorageManager;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base; wvWebview, mainPresenter, mIsAutoEvaluate, mErrorStatusStage and the layout
 * methods used here are inherited from UIActivity, not declared in this class.
 */
public abstract class CoreActivity extends UIActivity {

    /**
     * Request code handed to AndPermission in checkPremission; a permission result handler must
     * check for the same value.
     */
    public static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Intent extra that setInfo copies into BaseConstants.AppInfo.CRASH_TORRENT_COUNT; a missing
     * extra or a null intent gives 0.
     */
    public static final String EXTRA_KEY_CRASH_TORRENT_COUNT = "crash_torrent_count";

    protected TelephonyManager telManager;

    protected CustCookieManager mCustCookieMgr;
    protected CustLocalStorageManager mCustLocalStorageMgr;
    protected MjManager mMjMgr;
    protected Disposable mDisposable;
    /**
     * Carries an error code text and a status text; running it sets mIsDispOnRecvError and then
     * shows the error layout, so both strings must be set before it is posted.
     */
    protected ErrorLayoutRunnable mErrorLayoutRunnable = new ErrorLayoutRunnable();
    /**
     * Config copy that evaluateDomain hands to DomainEvaluateService; getjson sets it from a
     * clone, and each successful evaluation replaces it without touching BaseConstants.mUrlData.
     */
    protected UrlData mNewEvalUrlData = null;

    protected IDelegateAction mModuleDelegate = new DelegateActionImpl();
    LaunchManager mLaunchManager;
    /**
     * Last applied clean and reload flags, compared in flag(); they stay empty unless Read_MjInfo
     * finds a saved config.
     */
    protected String CleanFlag = "";
    protected String ReloadFlag = "";
    /**
     * Requested again on every onCreate through checkPremission.
     */
    protected String[] PremissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * ReadTime reports endTime minus startTime only when both are nonzero; otherwise it reports 0.
     */
    protected long startTime = 0;
    protected long endTime = 0;

    /**
     * True when the newest checked config has a different foot1 url from the live
     * BaseConstants.mUrlData.
     */
    protected boolean mIsDnsChanged = false;
    /**
     * checkMaintainWebRes sets this to false when the maintenance file request succeeds, and to
     * true when it does not.
     */
    protected boolean mIsAlignOnline = true;

    /**
     * Set by evaluateDomain; onResume restarts evaluation only when this is true.
     */
    protected boolean mIsEvaluateDomainStarted = false;
    protected boolean mIsPageTimeOut = false;

    protected AtomicBoolean mIsDispOnRecvError = new AtomicBoolean(false);
    AtomicBoolean isPushTimeOver = new AtomicBoolean(false);

    /**
     * Popup and snackbar settings for footer pages 1 to 4, rebuilt by setAdEvent after each
     * successful config fetch.
     */
    protected SetUrlEventBus foot1_AdEvent;
    protected SetUrlEventBus foot2_AdEvent;
    protected SetUrlEventBus foot3_AdEvent;
    protected SetUrlEventBus foot4_AdEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds a wake lock for at most MAX_WAKE_LOCK_KEEP_DURATION while the launch runs.
        Utils.acquire(this, BaseConstants.TimeSetting.MAX_WAKE_LOCK_KEEP_DURATION);
        checkPremission();
        mModuleDelegate.doAction(IDelegateAction.Action.ON_CREATE, wvWebview);

        // setInfo must run before Read_AppOpenCount; it loads the saved config that the footer
        // layout reads.
        this.setInfo();
        this.Read_AppOpenCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getjson starts evaluation the first time; after a pause, this call resumes it only if it
        // had started.
        if(mIsEvaluateDomainStarted) {
            evaluateDomain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks subscribers to back up cookies and local storage each time the activity pauses.
        EventBus.getDefault().post(new BroadcastEvent<Boolean>("EVENT_WEBVIEW_BACKUP_COOKIE_LOCALSTORAGE", null));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release is wrapped so that an exception from the service does not escape onStop.
        try {
            DomainEvaluateService.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void checkPremission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(PremissionList)
                .start();
    }

    public void setInfo() {
        this.telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        this.mCustCookieMgr = CustCookieManager.getsInstance();
        this.mCustLocalStorageMgr = CustLocalStorageManager.getsInstance();
        this.mMjMgr = MjManager.getInstance();

        Intent intent = getIntent();
        BaseConstants.AppInfo.CRASH_TORRENT_COUNT = (intent != null) ? intent.getIntExtra(EXTRA_KEY_CRASH_TORRENT_COUNT, 0) : 0;

        this.Read_MjInfo();
        Read_appPatchVersion();
        Read_Keywords();
        Read_AutoRoutes();
        BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT = BaseConstants.mUrlData.getIs_foot_4_btns();
        initFootbtnLayout(BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT);
    }

    /**
     * Bandwidth sampling starts here and stops in either callback, so the bandwidth quality sent
     * in error uploads covers this fetch.
     */
    protected void getjson() {
        DeviceBandwidthSampler.getInstance().startSampling();
        MjManager.IMjCheckListener mjCheckListener = new MjManager.IMjCheckListener() {
            @Override
            public void onUrlCheckSuccess(UrlData urlData, String mjOrderStr, String urlOrder) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                BaseConstants.mMjOrder = mjOrderStr;
                BaseConstants.mUrlOrder = urlOrder;

                // Compared before mUrlData is overwritten: with saved "a.com" and fetched "b.com"
                // this becomes true.
                mIsDnsChanged = !TextUtils.equals(BaseConstants.mUrlData.getFoot1_url(), urlData.getFoot1_url());
                BaseConstants.mUrlData = urlData;
                // The clone gives evaluation its own copy, so later evaluation results do not
                // change the live config.
                mNewEvalUrlData = BaseConstants.mUrlData.clone();
                BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT = BaseConstants.mUrlData.getIs_foot_4_btns();
                BaseConstants.mUrlData.setDnsAvailable(true);

                // Keywords, footer texts, layout, popups, upgrade check, save, flags and then the
                // maintenance check, all driven by the new mUrlData.
                SetKeyWord();
                Notify_FootInfo();
                initFootbtnLayout(BaseConstants.AppInfo.IS_USE_NEW_FOOT_LAYOUT);
                setAdEvent();
                checkUpgrade();
                // Saving here lets the next launch's Read_MjInfo start from this config.
                Write_MjInfo();
                // Trimmed so that a value with stray spaces such as "v2 " matches a stored "v2"
                // and does not retrigger a clear or reload.
                flag(BaseConstants.mUrlData.getClean_flag().trim(), BaseConstants.mUrlData.getReload_flag().trim(), BaseConstants.mUrlData.getPhoneRotate());
                checkMaintainWebRes();

                if (mIsAutoEvaluate) {
                    evaluateDomain();
                }
            }

            @Override
            public void onUrlCheckFail(String mjOrder, String dnsHost, int errorCode, String statusStr, String statusExceptionStr, boolean isAllCheckErr) {
                // Reported first; processErrorInfo itself returns at once for stage A or "440"
                // statuses.
                processErrorInfo(mjOrder, errorCode, statusStr, statusExceptionStr, dnsHost);
                DeviceBandwidthSampler.getInstance().stopSampling();
                // Marks the live host unreachable only when the failing host is the one currently
                // in use.
                if(BaseConstants.mUrlData != null && TextUtils.equals(dnsHost, BaseConstants.mUrlData.getFoot1_url())){
                    BaseConstants.mUrlData.setDnsAvailable(false);
                }

                // A partial failure stops here; the fallback below runs only when every check
                // failed.
                if(!isAllCheckErr) {
                    return;
                }

                String Host = null;

                if (BaseConstants.mUrlData != null)
                    Host = BaseConstants.mUrlData.getFoot1_url();

                // Stage comes from the status text's first letter: "A..." gives "A", and anything
                // else gives "B"; onKeyDown reuses it for its offline error.
                if (statusStr.startsWith("A"))
                    mErrorStatusStage = "A";
                else
                    mErrorStatusStage = "B";

                BaseConstants.mMjOrder = mjOrder;
                BaseConstants.mUrlOrder = mMjMgr.getUrlOrder(Host);

                mIsDnsChanged = false;
                // Evaluation restarts from a copy of the config that is already in use.
                mNewEvalUrlData = BaseConstants.mUrlData.clone();

                // With a saved host, the app keeps running on the saved config; with none, only
                // the error layout is left to show.
                if (!TextUtils.isEmpty(Host)) {
                    LogUtil.i("has pass");
                    Notify_FootInfo();

                    checkMaintainWebRes();

                    if (mIsAutoEvaluate)
                        evaluateDomain();
                } else {
                    LogUtil.i("not has pass");
                    String ShowErrorStr = mMjMgr.createErrorCodeStr(errorCode);
                    ShowErrorlayout(ShowErrorStr, statusStr);
                    GoneLoadingLayout();
                }
            }
        };
        // Releases any running evaluation before a fresh fetch, and resets the stage to "A" until
        // a failure says otherwise.
        DomainEvaluateService.release();
        mErrorStatusStage = "A";
        mMjMgr.getjson(this, "com.melverex.kangliadmin", mjCheckListener, false);
    }

    /**
     * Schedules a check after DOMAIN_EVALUATE_DELAY. The success callback and the all-failed
     * callback both call evaluateDomain again, so checks repeat one after another; a partial
     * failure returns without rescheduling. A success only records the result in mNewEvalUrlData
     * and mIsDnsChanged.
     */
    protected void evaluateDomain() {
        LogUtil.d(">>> evaluateDomain");
        mIsEvaluateDomainStarted = true;

        DomainEvaluateService.schedule(getApplicationContext(), "com.melverex.kangliadmin", BaseConstants.mMjOrder, mNewEvalUrlData, BaseConstants.TimeSetting.DOMAIN_EVALUATE_DELAY, new MjManager.IMjCheckListener() {
            @Override
            public void onUrlCheckSuccess(UrlData urlData, String mjOrder, String urlOrder) {
                mNewEvalUrlData = urlData;
                mIsDnsChanged = !TextUtils.equals(BaseConstants.mUrlData.getFoot1_url(), mNewEvalUrlData.getFoot1_url());
                // The live host is marked available again only when the check returned that same
                // host.
                if(!mIsDnsChanged) BaseConstants.mUrlData.setDnsAvailable(true);
                DebugUtil.showDebugToast("foot1 url = " + BaseConstants.mUrlData.getFoot1_url() + "\nNew foot1 url = " + urlData.getFoot1_url());

                LogUtil.d("<<< evaluateDomain");

                LogUtil.d(">>> evaluateDomain");
                evaluateDomain();
            }

            @Override
            public void onUrlCheckFail(String mjOrder, String dnsHost, int errorCode, String statusStr, String statusExceptionStr, boolean isAllCheckErr) {
                // The host is marked unavailable only when the failing host is the live foot1 url.
                if(TextUtils.equals(dnsHost, BaseConstants.mUrlData.getFoot1_url())){
                    BaseConstants.mUrlData.setDnsAvailable(false);
                }

                if(!isAllCheckErr) {
                    return;
                }

                mIsDnsChanged = false;

                //reset
                evaluateDomain();

                LogUtil.d("<<< evaluateDomain");
            }
        });
    }

    public void checkMaintainWebRes() {
        String testFootUrl = BaseConstants.mUrlData.getFoot1_url();
        String testUrl = Utils.getDomain(testFootUrl);
        // Cleared before each maintenance check.
        BaseConstants.AppInfo.CDNFIRSTPING = false;

        Utils.ping(testUrl + "/" + BaseConstants.Keyword.EVALUATE_MAINTAIN_WEB_RES_FILE_NAME)
                .doFinally(() -> {
                    mLaunchManager.notifyFinish(LaunchManager.stageFinish.CheckMj);
                })
                .subscribe((response) -> {
                    // A successful response means the maintenance file exists, which turns
                    // mIsAlignOnline off.
                    mIsAlignOnline = !response.isSuccessful();
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Payment keyword values are collected in order. A button color value is split on "_", so
     * "red_blue" gives ["red","blue"], and the last such entry wins; with none, btnColor becomes
     * empty. A null keyword list returns early and keeps the previous values and saved strings.
     */
    public void SetKeyWord() {
        List<UrlData.keyword> receivedKeywords = BaseConstants.mUrlData.getKeywords();
        if (receivedKeywords == null) return;

        ArrayList<String> pass = new ArrayList<>();
        boolean hasBtnColor = false;

        int len = BaseConstants.mUrlData.getKeywords().size();
        for (int i = 0; i < len; i++) {
            UrlData.keyword keyword = (UrlData.keyword) BaseConstants.mUrlData.getKeywords().get(i);
            if (keyword.getName().equals(BaseConstants.Keyword.Payment_Keyword)) {
                pass.add(keyword.getValue());
            } else if (keyword.getName().equals(BaseConstants.Keyword.BtnColor_Keyword)) {
                BaseConstants.Keyword.btnColor = keyword.getValue().split("_");
                hasBtnColor = true;
            }
        }

        BaseConstants.Keyword.keywords = pass;
        if (!hasBtnColor) BaseConstants.Keyword.btnColor = new String[]{};

        Write_Keywords("PaymentsKeywords", pass);
        Write_Keywords("BtnColorKeywords", BaseConstants.Keyword.btnColor);
    }

    /**
     * Joins with commas and no trailing comma: ["a","b"] gives "a,b", and an empty list saves "".
     */
    private void Write_Keywords(String KeywordsName, ArrayList<String> KeywordData) {
        StringBuilder Keywords = new StringBuilder();
        for (int i = 0; i < KeywordData.size(); i++) {
            Keywords.append(KeywordData.get(i));
            if (i < KeywordData.size() - 1) {
                Keywords.append(",");
            }
        }
        SharePreferenceUtils.put(KeywordsName, Keywords.toString());
    }

    /**
     * Same comma format as the list overload, so Read_Keywords can split both stored values the
     * same way.
     */
    private void Write_Keywords(String KeywordsName, String[] KeywordData) {
        StringBuilder Keywords = new StringBuilder();
        for (int i = 0; i < KeywordData.length; i++) {
            Keywords.append(KeywordData[i]);
            if (i < KeywordData.length - 1) {
                Keywords.append(",");
            }
        }
        SharePreferenceUtils.put(KeywordsName, Keywords.toString());
    }

    protected void processErrorInfo(String mjOrder, int errorCode, String statusStr, String statusExceptionStr, String DnsHost) {
        if (statusStr.contains("440") || TraceManager.isErrorTransmit.get() || statusStr.startsWith("A"))
            return;

        String errStatusStage = statusStr.substring(0, 1);
        String url = mMjMgr.getMjUrl(errStatusStage, mjOrder);
        Utils.getIP(url, (ipInfo, t) -> {
            String cIp = ipInfo.getIp();
            if (TextUtils.equals(cIp, "0.0.0.0")) { //fail
                processErrorInfo_exportDns(mjOrder, errorCode, statusStr, statusExceptionStr, "0.0.0.0", DnsHost, "0.0.0.0");
            } else {
                // resolve the host IP off the main thread
                Observable.create(emitter -> {
                            String hostIp = Utils.getDomainIP(DnsHost);
                            emitter.onNext(hostIp);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hostIp -> {
                            processErrorInfo_exportDns(mjOrder, errorCode, statusStr, statusExceptionStr, cIp, DnsHost, hostIp.toString());
                        });
            }
        });
    }

    private void processErrorInfo_exportDns(String mjOrder, int errorCode, String statusStr, String statusExceptionStr, String Ip, String DnsHost, String DnsIP) {
        // Each async stage repeats the guard, so a transmit flag set while a lookup was pending
        // stops the chain.
        if (statusStr.contains("440") || TraceManager.isErrorTransmit.get() || statusStr.startsWith("A"))
            return;

        Utils.getExportDns(BaseConstants.API.ExportDns_URL, (exportInfo, t) -> {
            if (exportInfo.getExportDnsip() != null && exportInfo.getExportDnsip().size() > 0) {
                String exportDns = (String) exportInfo.getExportDnsip().get(0);
                if (!TextUtils.equals(exportDns, "0.0.0.0")) {
                    LogUtil.i("exportDns = " + exportDns);
                    prepareUploadError(mjOrder, errorCode, statusStr, statusExceptionStr, Ip, DnsHost, DnsIP, exportDns);
                } else {
                    prepareUploadError(mjOrder, errorCode, statusStr, statusExceptionStr, Ip, DnsHost, DnsIP, "0.0.0.0");
                }
            } else {
                prepareUploadError(mjOrder, errorCode, statusStr, statusExceptionStr, Ip, DnsHost, DnsIP, "0.0.0.0");
            }
        });
    }

    private void prepareUploadError(String mjOrder, int errorCode, String statusStr, String statusExceptionStr, String Ip, String DnsHost, String DnsIP, String exportDns){
        if (statusStr.contains("440") || TraceManager.isErrorTransmit.get() || statusStr.startsWith("A"))
            return;

        // Joins the recorded load times with commas, such as [120, 340] giving "120,340".
        StringBuilder timeList = new StringBuilder();
        for (int i = 0; i < mainPresenter.mainModel.list.size(); i++) {
            timeList.append(mainPresenter.mainModel.list.get(i));
            if (i != mainPresenter.mainModel.list.size() - 1) {
                timeList.append(",");
            }
        }
        // Runs before the navigation history and domain list are read from wvWebview.
        initWebLayout();
        String errorPushUrl = mMjMgr.getMjUrl(statusStr.substring(0, 1), mjOrder);
        ArrayList<String> navHist = Utils.getNavigationHistory(BaseConstants.AppInfo.MAX_NAV_URL_HIST_COUNT, wvWebview);
        LinkedHashSet<String> domainSet = Utils.getDomainList(wvWebview);

        // Bandwidth quality comes from the sampling that getjson started.
        TraceManager.uploadError(errorPushUrl, getString(R.string.app_name), errorCode, statusStr, statusExceptionStr, telManager.getNetworkOperatorName(), Ip, PackageMgr.getNowTime(),
                timeList.toString(), DnsHost, domainSet.toString(), navHist.toString(), DnsIP, ConnectionClassManager.getInstance().getCurrentBandwidthQuality().toString(), exportDns);
    }

    /**
     * Shows the upgrade dialog only when the config has a non-empty version, a non-empty url that
     * Utils.isUrl accepts, and a version above "4.0". A blank version or url skips the dialog.
     */
    public void checkUpgrade() {
        boolean isUpgrade = false;
        String updateurl = BaseConstants.mUrlData.getUpgrade_url();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            isUpgrade = (!BaseConstants.mUrlData.getUpgrade_version().isEmpty());
        }
        LogUtil.i("checkUpgrade upgrade_version isEmpty = " + isUpgrade);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            isUpgrade = (isUpgrade && (!updateurl.isEmpty()));
        }
        LogUtil.i("checkUpgrade upgrade_url isEmpty = " + isUpgrade);

        isUpgrade = (isUpgrade && Utils.isUrl(updateurl));
        LogUtil.i("checkUpgrade upgrade_url is url  = " + isUpgrade);

        // Compared part by part as numbers: "4.1" and "4.0.1" show the dialog, "4.0" does not.
        isUpgrade = isUpgrade && (Utils.compareVersion(BaseConstants.mUrlData.getUpgrade_version(), "4.0") > 0);
        LogUtil.i("checkUpgrade upgrade version is highter  = " + isUpgrade);
        if (isUpgrade) {
            showUpgradeDialog(updateurl);
        }
    }

    /**
     * Copies the popup image and url and the snackbar message, button and url for footer n into an
     * event named "footn". foot1 keeps its existing object; the other three get a new object on
     * each call.
     */
    public void setAdEvent() {
        if (foot1_AdEvent == null)
            foot1_AdEvent = new SetUrlEventBus();

        foot1_AdEvent.setPagename("foot1");
        foot1_AdEvent.setPopup_image(BaseConstants.mUrlData.getPopup_1_image());
        foot1_AdEvent.setPopup_url(BaseConstants.mUrlData.getPopup_1_url());
        foot1_AdEvent.setSnackbar_msg(BaseConstants.mUrlData.getSnack_1_msg());
        foot1_AdEvent.setSnackbar_btn(BaseConstants.mUrlData.getSnack_1_btn());
        foot1_AdEvent.setSnackbar_url(BaseConstants.mUrlData.getSnack_1_url());

        if (this.foot2_AdEvent == null) {
            this.foot2_AdEvent = new SetUrlEventBus();
        }
        this.foot2_AdEvent = new SetUrlEventBus();
        this.foot2_AdEvent.setPagename("foot2");
        this.foot2_AdEvent.setPopup_image(BaseConstants.mUrlData.getPopup_2_image());
        this.foot2_AdEvent.setPopup_url(BaseConstants.mUrlData.getPopup_2_url());
        this.foot2_AdEvent.setSnackbar_msg(BaseConstants.mUrlData.getSnack_2_msg());
        this.foot2_AdEvent.setSnackbar_btn(BaseConstants.mUrlData.getSnack_2_btn());
        this.foot2_AdEvent.setSnackbar_url(BaseConstants.mUrlData.getSnack_2_url());

        if (this.foot3_AdEvent == null) {
            this.foot3_AdEvent = new SetUrlEventBus();
        }
        this.foot3_AdEvent = new SetUrlEventBus();
        this.foot3_AdEvent.setPagename("foot3");
        this.foot3_AdEvent.setPopup_image(BaseConstants.mUrlData.getPopup_3_image());
        this.foot3_AdEvent.setPopup_url(BaseConstants.mUrlData.getPopup_3_url());
        this.foot3_AdEvent.setSnackbar_msg(BaseConstants.mUrlData.getSnack_3_msg());
        this.foot3_AdEvent.setSnackbar_btn(BaseConstants.mUrlData.getSnack_3_btn());
        this.foot3_AdEvent.setSnackbar_url(BaseConstants.mUrlData.getSnack_3_url());

        if (this.foot4_AdEvent == null) {
            this.foot4_AdEvent = new SetUrlEventBus();
        }
        this.foot4_AdEvent = new SetUrlEventBus();
        this.foot4_AdEvent.setPagename("foot4");
        this.foot4_AdEvent.setPopup_image(BaseConstants.mUrlData.getPopup_4_image());
        this.foot4_AdEvent.setPopup_url(BaseConstants.mUrlData.getPopup_4_url());
        this.foot4_AdEvent.setSnackbar_msg(BaseConstants.mUrlData.getSnack_4_msg());
        this.foot4_AdEvent.setSnackbar_btn(BaseConstants.mUrlData.getSnack_4_btn());
        this.foot4_AdEvent.setSnackbar_url(BaseConstants.mUrlData.getSnack_4_url());
    }

    public void Read_appPatchVersion() {
        // Empty string when no patch version has been saved.
        BaseConstants.AppInfo.APP_PATCHVERSION = (String)SharePreferenceUtils.get("patchVersion", "");
    }

    public void Write_appPatchVersion(String PatchVersion) {
        SharePreferenceUtils.put("patchVersion", PatchVersion);
    }

    /**
     * Counts launches: a saved 3 becomes 4, is logged and is saved back before the cache check.
     */
    public void Read_AppOpenCount() {
        BaseConstants.AppInfo.AppOpenCount = (Integer) SharePreferenceUtils.get("OpenAppCount", 0);
        BaseConstants.AppInfo.AppOpenCount++;
        LogUtil.i("AppOpenCount = " + BaseConstants.AppInfo.AppOpenCount);
        SharePreferenceUtils.put("OpenAppCount", BaseConstants.AppInfo.AppOpenCount);

        // clear the webview cache on every second launch; sticky, as the web view does not exist
        // yet: initWebLayout hands it on
        if (BaseConstants.AppInfo.AppOpenCount % BaseConstants.AppInfo.CLEAR_CACHEWEBVIEW_REOPEN_COUNT == 0) {
            EventBus.getDefault().postSticky(new BroadcastEvent<Boolean>("EVENT_Webview_ClearCache", false));
        }
    }

    /**
     * A saved string that fails to parse gives a fresh UrlData instead of null; an empty saved
     * string leaves mUrlData and both flags untouched.
     */
    public void Read_MjInfo() {
        String datastr;
        datastr = (String) SharePreferenceUtils.get("MjStringData", "");
        if (!TextUtils.isEmpty(datastr)) {
            BaseConstants.mUrlData = Utils.fromJson(datastr, UrlData.class);
            BaseConstants.mUrlData = BaseConstants.mUrlData == null ? new UrlData() : BaseConstants.mUrlData;
            LogUtil.i("Foot1_url = " + BaseConstants.mUrlData.getFoot1_url());
            LogUtil.i("Popup_1_url = " + BaseConstants.mUrlData.getPopup_1_url());

            // Seeds the flags, so flag() only posts clear or reload when the server value differs
            // from the last saved one. The clean flag has its own saved copy, as SplashActivity
            // writes the server's config into the cache just before this launch reads it.
            CleanFlag = (String) SharePreferenceUtils.get("CleanFlag", "");
            ReloadFlag = BaseConstants.mUrlData.getReload_flag();
        }
    }

    public void Notify_FootInfo() {
        // Pushes the four footer texts of the live config to the footer buttons.
        updateFootBtns(BaseConstants.mUrlData.getFoot1(), BaseConstants.mUrlData.getFoot2(), BaseConstants.mUrlData.getFoot3(), BaseConstants.mUrlData.getFoot4());
    }

    /**
     * A changed clean flag is saved to preferences, while the reload flag is only kept in memory,
     * and Read_MjInfo reseeds it from the saved config. An orientation of 1 lets the device
     * choose; any other value locks portrait.
     */
    public void flag(String newDataClean, String newDataReload, int screenOrientation) {
        if (!newDataClean.equals(CleanFlag)) {
            // sticky while the web view does not exist yet (the launch): initWebLayout hands it on
            BroadcastEvent<Boolean> clearCache = new BroadcastEvent<Boolean>("EVENT_Webview_ClearCache", false);
            if (wvWebview == null) EventBus.getDefault().postSticky(clearCache); else EventBus.getDefault().post(clearCache);
            CleanFlag = newDataClean;
            SharePreferenceUtils.put("CleanFlag", CleanFlag);
        }
        if (!newDataReload.equals(ReloadFlag)) {
            // Posted plainly, not sticky, so only subscribers present at this moment receive it.
            EventBus.getDefault().post(new BroadcastEvent<Boolean>("EVENT_Webview_Reload", null));
            ReloadFlag = newDataReload;
        }
        LogUtil.i("screenOrientation = " + screenOrientation);
        if (screenOrientation != 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void Write_MjInfo() {
        SharePreferenceUtils.put("MjStringData", Utils.toJson(BaseConstants.mUrlData));
    }

    /**
     * Splits the comma strings written by Write_Keywords: "a,b" gives ["a","b"].
     */
    public void Read_Keywords() {
        String Keywords = (String) SharePreferenceUtils.get("PaymentsKeywords", "");
        String Btnwords = (String) SharePreferenceUtils.get("BtnColorKeywords", "");

        String[] KeywordArray = Keywords.split(",");
        // The stored list replaces the one in memory. An empty stored string still adds one ""
        // entry, because "".split(",") returns [""]; the keyword check skips empty entries.
        BaseConstants.Keyword.keywords.clear();
        Collections.addAll(BaseConstants.Keyword.keywords, KeywordArray);
        BaseConstants.Keyword.btnColor = Btnwords.split(",");
    }

    public void Read_AutoRoutes() {
        // Defaults to true when nothing is saved; Write_AutoRoutes stores a new value.
        this.mIsAutoEvaluate = (Boolean) SharePreferenceUtils.get("autoRoutes", true);
    }

    public void Write_AutoRoutes(Boolean auto) {
        SharePreferenceUtils.put("autoRoutes", auto);
    }

    public void ReadTime() {

        long elapseTime = 0;
        if (startTime != 0 && endTime != 0)
            elapseTime = endTime - startTime;

        long finalElapseTime = elapseTime;
        // The time is handed to mainPresenter on the UI thread, since ReadTime may be called from
        // another thread.
        runOnUiThread(() -> mainPresenter.addNewTime(finalElapseTime));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Utils.isNetConnected(this)) {
                try {
                    if (mWvChromeClient.isChildWebExist()) {
                        mWvChromeClient.doChildWebviewBack();
                    } else if (wvWebview != null && wvWebview.canGoBack()) {
                        // on the home page, send the app to the background instead of going back
                        String url = wvWebview.getUrl();
                        if (!BaseConstants.mUrlData.getFoot1_url().contains(url)) {
                            wvWebview.goBack();
                        } else {
                            this.moveTaskToBack(true);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowErrorlayout(mMjMgr.createErrorCodeStr(BaseConstants.ErrorCode.ErrorCode_Network_Error), mMjMgr.createStatusStr(mErrorStatusStage, BaseConstants.mMjOrder, BaseConstants.mUrlOrder, BaseConstants.ErrorCode.HTTP_NO_NETWORK));
                GoneLoadingLayout();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class ErrorLayoutRunnable implements Runnable {
        String mErrorCodeStr;
        String mStatusInfoStr;

        @Override
        public void run() {
            mIsDispOnRecvError.set(true);
            ShowErrorlayout(mErrorCodeStr, mStatusInfoStr);
        }
    }
}
