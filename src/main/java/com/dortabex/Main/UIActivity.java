/*
 * Builds the shared screen of a web-shell app as an abstract base activity. On create it binds the
 * loading layer, the two footer bars and two view stubs, starts the loading animation and inflates
 * the error page. The web page, the about dialog and the feature dialog are built lazily, and each
 * one's root field acts as its guard. Footer buttons, the error refresh button and the dialog
 * controls all send clicks through one shared listener to the subclass's onViewClicked.
 * File-chooser requests from the page wait in static callback fields until selectImage or
 * onActivityResult answers and clears them.
 */
package com.dortabex.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dortabex.Dialog.SaveImageDialog;
import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.Constants;
import com.dortabex.Util.DebugUtil;
import com.dortabex.Util.PackageMgr;
import com.dortabex.Util.Utils;
import com.dortabex.Util.ViewUtil;
import com.dortabex.Util.ZProgressbar;
import com.dortabex.Util.activityManager.ActivityMgr;
import com.dortabex.api.response.UrlData;
import com.dortabex.webview.CustChromeClient;
import com.dortabex.webview.CustWebSetting;
import com.dortabex.webview.CustWebView;
import com.dortabex.webview.CustWebviewClient;
import com.mmga.metroloading.MetroLoadingView;
import com.tencent.smtt.sdk.ValueCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as its own touch listener, which gives haptic feedback, and as its own long-click
 * listener, which opens a save-image dialog. Plain clicks go through the onlick field, so onClick
 * from View.OnClickListener is left to concrete subclasses.
 */
public abstract class UIActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    TextView tvTabFoot1;
    TextView tvTabBack;
    TextView tvTabFoot2;
    TextView tvTabFoot3;
    TextView tvTabVersion;
    TextView tvTabFeatures;
    RelativeLayout llFulllayout;
    LinearLayout llFootbtnlayout;
    LinearLayout llFootbtn2layout;
    TextView tvTab2Foot1;
    TextView tvTab2Foot2;
    TextView tvTab2Foot3;
    TextView tvTab2Foot4;
    TextView tvTab2Version;
    TextView tvTab2Features;
    TextView tvLoadinglayoutMisstext;
    ViewStub vsErrorPage;
    ViewStub vsWebviewPage;
    ZProgressbar zpWebloadingProgressBar;
    MetroLoadingView mlvLoadinglayoutMetroloading;
    LinearLayout llLoadinglayout;
    TextView tvLoadinglayoutAppversion;
    /**
     * Set in onCreate from the system vibrator service and used only by onTouch.
     */
    Vibrator vibrator;
    /**
     * Assigned in init before initErrorLayout runs, because the error, about and feature setup all
     * read strings and colours through it.
     */
    protected Resources mRes;
    /**
     * Created in init on the thread that runs onCreate, so tasks posted to it from updateFootBtns
     * and GoneLoadingLayout run on that thread's looper.
     */
    protected Handler mHandler;
    /**
     * Built in init, before any dialog setup; initFeature shares its routesAdapter and
     * showAboutDialog reads its mainModel list.
     */
    protected MainPresenter mainPresenter;
    /**
     * Request code that selectImage passes for the camera intent and that onActivityResult
     * branches on; it must differ from SELECT_FILE.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Request code for the image picker chooser, matched in onActivityResult and in
     * onActivityResultAboveL.
     */
    private static final int SELECT_FILE = 1;

    CustWebView wvWebview;
    protected CustWebviewClient mWvClient;
    protected CustChromeClient mWvChromeClient;
    /**
     * Starts true; showFeatureDialog copies it into the auto switch each time the dialog is shown,
     * so the switch reflects this field and not its last on-screen state.
     */
    protected boolean mIsAutoEvaluate = true;
    protected CustWebSetting setting;
    protected String mErrorStatusStage;
    protected AlertDialog UpgradeDialog;
    /**
     * These are static so that the static selectImage can answer them as well as the instance
     * result handler. The first holds the single-Uri form of the chooser callback, and
     * uploadMessageAboveL holds the array form. Every path that answers one sets it back to null.
     */
    public static ValueCallback<Uri> uploadMessage;
    public static ValueCallback<Uri[]> uploadMessageAboveL;
    //errorlayout
    LinearLayout llErrorlayoutInfo;
    TextView tvErrorlayoutAppName;
    TextView tvErrorlayoutAppVersion;
    TextView tvErrorlayoutErrorCode;
    TextView tvErrorlayoutStatus;
    TextView tvErrorlayoutMobileVersion;
    TextView tvErrorlayoutPhoneModel;
    TextView tvErrorlayoutIP;
    ProgressBar pbErrorlayoutIpProgressbar;
    TextView tvErrorlayoutCurrentTime;
    TextView tvErrorlayoutFirstInstallTime;
    TextView tvErrorlayoutLastUpdateTime;
    Button tvErrorlayoutReflash;
    /**
     * Inner info block of the error page; it stays GONE until ShowErrorlayout makes it visible.
     */
    LinearLayout llErrorlayout;

    //webview
    CoordinatorLayout clWeblayout;

    //feature
    AlertDialog featureDialog;
    RecyclerView rvFeaturesRecyclerview;
    TextView tvFeaturesClear;
    TextView tvFeaturesAppname;
    TextView tvFeaturesAppVersion;
    ImageView tvFeaturesAppicon;
    Switch swFeaturesAutoSwitch;
    TextView tvFeaturesClose;

    //about
    AlertDialog aboutDialog;
    ImageView ivAboutlayoutAppicon;
    TextView tvAboutlayoutAppname;
    TextView tvAboutlayoutAppVersion;
    TextView tvAboutlayoutMobileVersion;
    TextView tvAboutlayoutPhoneModel;
    TextView tvAboutlayoutIP;
    ProgressBar pbAboutlayoutIpProgressbar;
    TextView tvAboutlayoutCurrentTime;
    TextView tvAboutlayoutFirstInstallTime;
    TextView tvAboutlayoutLastUpdateTime;
    TextView tvAboutlayoutTimeList;
    TextView tvAboutlayoutClose;
    /**
     * A new change prompt is built only when this is null or not showing, so two prompts never
     * stack.
     */
    protected AlertDialog changeDialog;

    /**
     * Counts down ERRORREFALSH_LOCKTIME milliseconds in one-second ticks and shows the remaining
     * whole seconds in the refresh label. For example, with 4500 ms left the tick computes 4500 /
     * 1000 = 4 and the label gets "(4)". It reads tvErrorlayoutReflash and mRes only when ticking,
     * so both must be set before start is called.
     */
    CountDownTimer reflaseCountDown = new CountDownTimer(BaseConstants.TimeSetting.ERRORREFALSH_LOCKTIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvErrorlayoutReflash.setText(mRes.getString(R.string.btn_errorReflash, "(" + millisUntilFinished / 1000 + ")"));
        }

        @Override
        public void onFinish() {
            // Clears the countdown suffix and restores the selector background and the enabled
            // state that setErrorReflashTimeTemp replaced.
            tvErrorlayoutReflash.setText(getResources().getString(R.string.btn_errorReflash, ""));
            tvErrorlayoutReflash.setBackground(mRes.getDrawable(R.drawable.errorlayout_btnbg_selector));
            tvErrorlayoutReflash.setEnabled(true);
        }
    };
    /**
     * A single listener shared by the footer buttons, the error refresh button and the about and
     * feature dialog controls. It forwards every click to onViewClicked, so the subclass tells
     * these views apart.
     */
    View.OnClickListener onlick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * Receives every click routed through onlick; the implementation has to handle views from the
     * footer, the error page and both dialogs.
     */
    protected abstract void onViewClicked(View view);

    /**
     * Binding must finish before init runs, because init uses the progress bar, the loading views
     * and the full layout, and then inflates vsErrorPage through initErrorLayout. initClick comes
     * last because it attaches listeners to the footer views bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5webview);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        tvTabFoot1 = (TextView) findViewById(R.id.tv_tab_foot1);
        tvTabBack = (TextView) findViewById(R.id.tv_tab_back);
        tvTabFoot2 = (TextView) findViewById(R.id.tv_tab_foot2);
        tvTabFoot3 = (TextView) findViewById(R.id.tv_tab_foot3);
        tvTab2Foot3 = (TextView) findViewById(R.id.tv_tab_foot3);
        tvTabVersion = (TextView) findViewById(R.id.tv_tab_version);
        tvTabFeatures = (TextView) findViewById(R.id.tv_tab_features);
        llFulllayout = (RelativeLayout) findViewById(R.id.ll_fulllayout);
        llFootbtnlayout = (LinearLayout) findViewById(R.id.ll_footbtnlayout);
        llFootbtn2layout = (LinearLayout) findViewById(R.id.ll_footbtn2layout);
        tvTab2Foot1 = (TextView) findViewById(R.id.tv_tab2_foot1);
        tvTab2Foot2 = (TextView) findViewById(R.id.tv_tab2_foot2);
        tvTab2Foot3 = (TextView) findViewById(R.id.tv_tab2_foot3);
        tvTab2Foot4 = (TextView) findViewById(R.id.tv_tab2_foot4);
        tvTab2Version = (TextView) findViewById(R.id.tv_tab2_version);
        tvTab2Features = (TextView) findViewById(R.id.tv_tab2_features);
        tvLoadinglayoutMisstext = (TextView) findViewById(R.id.tv_loadinglayout_misstext);
        // Both stubs stay uninflated here; initErrorLayout inflates the error stub at once, and
        // the web stub waits for initWebLayout.
        vsErrorPage = (ViewStub) findViewById(R.id.vs_errorpage);
        vsWebviewPage = (ViewStub) findViewById(R.id.vs_webviewpage);
        zpWebloadingProgressBar = (ZProgressbar) findViewById(R.id.zp_webloading_ProgressBar);
        mlvLoadinglayoutMetroloading = (MetroLoadingView) findViewById(R.id.mlv_loadinglayout_metroloading);
        llLoadinglayout = (LinearLayout) findViewById(R.id.ll_loadinglayout);
        tvLoadinglayoutAppversion = (TextView) findViewById(R.id.tv_loadinglayout_appversion);
        init();
        initClick();
    }

    /**
     * Sets up the shared fields, shows the loading layer over a hidden full layout, and inflates
     * the error page. The loading layer stays up until GoneLoadingLayout swaps the two layouts.
     */
    private void init() {
        mRes = getResources();
        mHandler = new Handler();
        mainPresenter = new MainPresenter(this);
        zpWebloadingProgressBar.setProgress(0);
        mlvLoadinglayoutMetroloading.start();
        llLoadinglayout.setVisibility(View.VISIBLE);
        tvLoadinglayoutAppversion.setText("V" + PackageMgr.getVersionName());
        llFulllayout.setVisibility(View.GONE);
        // A long press anywhere on the full layout reaches onLongClick and opens the save-image
        // dialog.
        llFulllayout.setOnLongClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.white)));
        initErrorLayout();
    }

    /**
     * 弹出升级对话框
     *
     * @param UpVersionUrl
     */
    public void showUpgradeDialog(String UpVersionUrl) {
        // The dialog cannot be dismissed by back or by an outside touch, so its single button is
        // the only way on. That button opens the given URL and finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_upversion, null));
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.dialog_updataVersion_ok, (dialog, which) -> {
            // Uses the raw ACTION_VIEW action string, so the system chooses which app opens the
            // upgrade URL.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UpVersionUrl)));
            finish();
        });
        UpgradeDialog = builder.create();
        UpgradeDialog.setCanceledOnTouchOutside(false);
        UpgradeDialog.show();
    }

    /**
     * A ViewStub can be inflated only once, so the llErrorlayoutInfo check makes repeated calls,
     * such as the one from init, return early.
     */
    public void initErrorLayout() {
        if (llErrorlayoutInfo != null) {
            return;
        }
        llErrorlayoutInfo = (LinearLayout) vsErrorPage.inflate();
        tvErrorlayoutAppName = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_appName);
        tvErrorlayoutAppVersion = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_appVersion);
        tvErrorlayoutErrorCode = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_errorCode);
        tvErrorlayoutStatus = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_status);
        tvErrorlayoutMobileVersion = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_mobileVersion);
        tvErrorlayoutPhoneModel = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_phoneModel);
        tvErrorlayoutIP = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_IP);
        pbErrorlayoutIpProgressbar = (ProgressBar) llErrorlayoutInfo.findViewById(R.id.pb_errorlayout_IpProgressbar);
        tvErrorlayoutCurrentTime = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_currentTime);
        tvErrorlayoutFirstInstallTime = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_firstInstallTime);
        tvErrorlayoutLastUpdateTime = (TextView) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_lastUpdateTime);
        tvErrorlayoutReflash = (Button) llErrorlayoutInfo.findViewById(R.id.tv_errorlayout_reflash);
        llErrorlayout = (LinearLayout) llErrorlayoutInfo.findViewById(R.id.ll_errorlayout);
        // Long presses on the error page open the save-image dialog, as they do on the full
        // layout.
        llErrorlayoutInfo.setOnLongClickListener(this);
        llErrorlayout.setOnLongClickListener(this);
        // The refresh button reports through onlick, so the subclass decides what a refresh does.
        tvErrorlayoutReflash.setOnClickListener(onlick);
        //初始化赋值
        llErrorlayout.setVisibility(View.GONE);
        // Builds the label by formatting the same app_name string into both halves, for example
        // "Name(Name)".
        tvErrorlayoutAppName.setText(mRes.getString(R.string.app_name) + "(" + mRes.getString(R.string.app_name) + ")");
        tvErrorlayoutAppVersion.setText(PackageMgr.getVersionName());
        tvErrorlayoutMobileVersion.setText(android.os.Build.VERSION.RELEASE);
        tvErrorlayoutPhoneModel.setText(android.os.Build.MODEL);
        tvErrorlayoutFirstInstallTime.setText(PackageMgr.getFirstInstallTime());
        tvErrorlayoutLastUpdateTime.setText(PackageMgr.getLastUpdateTime());
        // An empty format argument gives the label with no countdown suffix; the countdown later
        // fills that slot with "(n)".
        tvErrorlayoutReflash.setText(mRes.getString(R.string.btn_errorReflash, ""));
    }

    /**
     * Disables the refresh button, paints it with the pressed colour and starts the countdown,
     * whose onFinish enables it again. This requires initErrorLayout to have run, or the button
     * field is null.
     */
    public void setErrorReflashTimeTemp() {
        tvErrorlayoutReflash.setEnabled(false);
        tvErrorlayoutReflash.setBackgroundColor(mRes.getColor(R.color.errorLayout_BtnBGColor_pressed));
        reflaseCountDown.start();
    }

    /**
     * Builds the about view and dialog only when aboutDialog is null. Because dismissAboutDialog
     * clears that field, a later call inflates new views and points every about field at them.
     */
    public void initAbout(Activity mAct) {
        if (aboutDialog != null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mAct);
        View AboutView = layoutInflater.inflate(R.layout.dialog_about, null);
        ivAboutlayoutAppicon = (ImageView) AboutView.findViewById(R.id.iv_aboutlayout_appicon);
        tvAboutlayoutAppname = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_appname);
        tvAboutlayoutAppVersion = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_appVersion);
        tvAboutlayoutMobileVersion = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_mobileVersion);
        tvAboutlayoutPhoneModel = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_phoneModel);
        tvAboutlayoutIP = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_IP);
        pbAboutlayoutIpProgressbar = (ProgressBar) AboutView.findViewById(R.id.pb_aboutlayout_IpProgressbar);
        tvAboutlayoutCurrentTime = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_currentTime);
        tvAboutlayoutFirstInstallTime = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_firstInstallTime);
        tvAboutlayoutLastUpdateTime = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_lastUpdateTime);
        tvAboutlayoutTimeList = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_TimeList);
        tvAboutlayoutClose = (TextView) AboutView.findViewById(R.id.tv_aboutlayout_close);
        tvAboutlayoutClose.setOnClickListener(onlick);
        DebugUtil.registerDebugEnableView(this, ivAboutlayoutAppicon, null);
        // StateListDrawable picks the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                        android.R.attr.state_pressed},
                new ColorDrawable(mRes.getColor(R.color.dialog_close_background_Pressed)));
        drawable.addState(new int[]{}, new ColorDrawable(mRes.getColor(R.color.dialog_close_background)));
        // setBackground exists from JELLY_BEAN on; older releases get the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvAboutlayoutClose.setBackground(drawable);
        } else {
            tvAboutlayoutClose.setBackgroundDrawable(drawable);
        }
        //初始化赋值
        tvAboutlayoutAppname.setText(mRes.getString(R.string.app_name) + " (" + mRes.getString(R.string.app_name) + ")");
        tvAboutlayoutAppVersion.setText(PackageMgr.getVersionName());
        tvAboutlayoutMobileVersion.setText(android.os.Build.VERSION.RELEASE);
        tvAboutlayoutPhoneModel.setText(android.os.Build.MODEL);
        tvAboutlayoutFirstInstallTime.setText(PackageMgr.getFirstInstallTime());
        tvAboutlayoutLastUpdateTime.setText(PackageMgr.getLastUpdateTime());
        // Left empty here; showAboutDialog fills it from the presenter each time it opens.
        tvAboutlayoutTimeList.setText("");
        aboutDialog = new AlertDialog.Builder(mAct).create();
        // The owner set here is what dismissAboutDialog checks to decide between dismiss and hide.
        aboutDialog.setOwnerActivity(mAct);
        aboutDialog.setView(AboutView, 0, 0, 0, 0);
    }

    /**
     * The first call builds and shows the dialog; later calls show it again only if it is hidden.
     * Every call then refreshes the time list and the current time, and shows the IP spinner until
     * AboutInfoNotify hides it.
     */
    public void showAboutDialog(Activity mAct) {
        if (aboutDialog == null) {
            initAbout(mAct);
            aboutDialog.show();
        } else {
            if (!aboutDialog.isShowing()) {
                aboutDialog.show();
            }
        }
        String timeStList = "";
        // Joins the presenter's list with ", " and puts no separator after the last item; a list
        // of 12 and 30 gives "12, 30", and an empty list leaves the text empty.
        for (int i = 0; i < mainPresenter.mainModel.list.size(); i++) {
            timeStList += mainPresenter.mainModel.list.get(i);
            if (i != mainPresenter.mainModel.list.size() - 1) {
                timeStList += ", ";
            }
        }
        tvAboutlayoutTimeList.setText(timeStList);
        pbAboutlayoutIpProgressbar.setVisibility(View.VISIBLE);
        tvAboutlayoutCurrentTime.setText(PackageMgr.getNowTime());
    }

    /**
     * The dialog is dismissed unless its owner activity is already destroyed, when it is only
     * hidden. The finally block always clears the field, so the next showAboutDialog builds a new
     * dialog through initAbout.
     */
    public void dismissAboutDialog() {
        try {
            if (aboutDialog == null) return;
            Activity act = aboutDialog.getOwnerActivity();
            if (act == null || !act.isDestroyed()) {
                aboutDialog.dismiss();
            } else {
                aboutDialog.hide();
            }
        } finally {
            aboutDialog = null;
        }
    }

    /**
     * Builds the feature dialog once, guarded by featureDialog, in the same way initAbout builds
     * the about dialog. The list displays mainPresenter.routesAdapter.
     */
    public void initFeature(Activity mAct) {
        if (featureDialog != null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mAct);
        View featureView = layoutInflater.inflate(R.layout.dialog_feature, null);
        rvFeaturesRecyclerview = (RecyclerView) featureView.findViewById(R.id.rv_features_recyclerview);
        tvFeaturesClear = (TextView) featureView.findViewById(R.id.tv_features_clear);
        tvFeaturesAppname = (TextView) featureView.findViewById(R.id.tv_features_appname);
        tvFeaturesAppVersion = (TextView) featureView.findViewById(R.id.tv_features_appVersion);
        tvFeaturesAppicon = (ImageView) featureView.findViewById(R.id.tv_features_appicon);
        swFeaturesAutoSwitch = (Switch) featureView.findViewById(R.id.sw_features_autoSwitch);
        tvFeaturesClose = (TextView) featureView.findViewById(R.id.tv_features_close);
        //点击事件
        tvFeaturesClose.setOnClickListener(onlick);
        // The auto switch reports through onlick like the other controls; this code only sets its
        // checked state.
        swFeaturesAutoSwitch.setOnClickListener(onlick);
        tvFeaturesClear.setOnClickListener(onlick);
        //初始化赋值
        tvFeaturesAppname.setText(mRes.getString(R.string.app_name) + " (" + mRes.getString(R.string.app_name) + ")");
        tvFeaturesAppVersion.setText(PackageMgr.getVersionName());
        // The callback passed here refreshes the shared routes adapter, so the list on screen is
        // redrawn.
        DebugUtil.registerDebugEnableView(this, tvFeaturesAppicon, () ->
                mainPresenter.routesAdapter.notifyDataSetChanged());
        // Both backgrounds list the pressed state before the catch-all empty set, for the same
        // first-match reason as in initAbout.
        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{
                        android.R.attr.state_pressed},
                new ColorDrawable(mRes.getColor(R.color.features_clear_background_Pressed)));
        drawable1.addState(new int[]{}, new ColorDrawable(mRes.getColor(R.color.features_clear_background)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvFeaturesClear.setBackground(drawable1);
        } else {
            tvFeaturesClear.setBackgroundDrawable(drawable1);
        }
        StateListDrawable drawable2 = new StateListDrawable();
        drawable2.addState(new int[]{
                        android.R.attr.state_pressed},
                new ColorDrawable(mRes.getColor(R.color.dialog_close_background_Pressed)));
        drawable2.addState(new int[]{}, new ColorDrawable(mRes.getColor(R.color.dialog_close_background)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvFeaturesClose.setBackground(drawable2);
        } else {
            tvFeaturesClose.setBackgroundDrawable(drawable2);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeaturesRecyclerview.setNestedScrollingEnabled(false);
        rvFeaturesRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is the presenter's own instance, so any notify call on it also updates this
        // list.
        rvFeaturesRecyclerview.setAdapter(mainPresenter.routesAdapter);
        featureDialog = new AlertDialog.Builder(mAct).create();
        featureDialog.setOwnerActivity(mAct);
        featureDialog.setView(featureView, 0, 0, 0, 0);
    }

    /**
     * Builds the dialog on first use, shows it if it is hidden, and always pushes mIsAutoEvaluate
     * into the switch.
     */
    public void showFeatureDialog(Activity mAct) {
        if (featureDialog == null) {
            initFeature(mAct);
            featureDialog.show();
        } else {
            if (!featureDialog.isShowing()) {
                featureDialog.show();
            }
        }
        swFeaturesAutoSwitch.setChecked(mIsAutoEvaluate);
    }

    /**
     * Same rule as dismissAboutDialog: dismiss unless the owner is already destroyed, otherwise
     * hide, then always clear the field so the next show rebuilds it.
     */
    public void dismissFeatureDialog() {
        try {
            if (featureDialog == null) return;
            Activity act = featureDialog.getOwnerActivity();
            if (act == null || !act.isDestroyed()) {
                featureDialog.dismiss();
            } else {
                featureDialog.hide();
            }
        } finally {
            featureDialog = null;
        }
    }

    /**
     * When Constants.IS_FORCE_HIDE_FOOT is set, both bars are hidden whatever the argument says;
     * otherwise exactly one of the two bars is visible.
     */
    public void initFootbtnLayout(boolean isUseNewFootLayout) {
        if (!Constants.IS_FORCE_HIDE_FOOT) {
            if (isUseNewFootLayout) {
                llFootbtnlayout.setVisibility(View.GONE);
                llFootbtn2layout.setVisibility(View.VISIBLE);
            } else {
                llFootbtnlayout.setVisibility(View.VISIBLE);
                llFootbtn2layout.setVisibility(View.GONE);
            }
        } else {
            llFootbtnlayout.setVisibility(View.GONE);
            llFootbtn2layout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the web stub once; the clWeblayout check makes later calls, including the one in
     * ShowErrorlayout, return early.
     */
    public void initWebLayout() {
        if (clWeblayout != null) {
            return;
        }
        clWeblayout = (CoordinatorLayout) vsWebviewPage.inflate();
        wvWebview = (CustWebView) clWeblayout.findViewById(R.id.wv_webview);
        clWeblayout.setVisibility(View.VISIBLE);
        wvWebview.setOnLongClickListener(this);
        // The chooser listener stores the page's callback in the matching static field and then
        // opens the source picker. The result flows back later through onActivityResult.
        CustChromeClient.CustSelectImageListener listener = new CustChromeClient.CustSelectImageListener() {
            @Override
            public void onSelectImage(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                selectImage();
            }

            @Override
            public void onLLSelectImage(ValueCallback<Uri[]> uploadMsg) {
                uploadMessageAboveL = uploadMsg;
                selectImage();
            }
        };
        setting = new CustWebSetting(wvWebview, zpWebloadingProgressBar, listener);
        // These casts throw ClassCastException unless the clients on the web view are of the Cust
        // types.
        mWvClient = (CustWebviewClient) wvWebview.getWebViewClient();
        mWvChromeClient = (CustChromeClient) wvWebview.getWebChromeClient();
        // the launch's cache clear (CoreActivity.Read_AppOpenCount or flag) reaches the handler now
        BroadcastEvent clearCache = EventBus.getDefault().removeStickyEvent(BroadcastEvent.class);
        if (clearCache != null) EventBus.getDefault().post(clearCache);
    }

    public void setLoadingMisstext(String misstext) {
        // The text changes only when the posted task runs, not before this method returns.
        ViewUtil.sHandler.post(() -> {
            tvLoadinglayoutMisstext.setText(misstext);
        });
    }

    /**
     * Null or empty names leave the old label in place. A name goes to both footer bars, except
     * foot4Name, which exists only on the second bar. All changes are posted to mHandler.
     */
    protected void updateFootBtns(String foot1Name, String foot2Name, String foot3Name, String foot4Name) {
        mHandler.post(() -> {
            if (foot1Name != null && !foot1Name.equals("")) {
                tvTabFoot1.setText(foot1Name);
                tvTab2Foot1.setText(foot1Name);
            }
            if (foot2Name != null && !foot2Name.equals("")) {
                tvTabFoot2.setText(foot2Name);
                tvTab2Foot2.setText(foot2Name);
            }
            if (foot3Name != null && !foot3Name.equals("")) {
                tvTabFoot3.setText(foot3Name);
                tvTab2Foot3.setText(foot3Name);
            }
            if (foot4Name != null && !foot4Name.equals("")) {
                tvTab2Foot4.setText(foot4Name);
            }
            if (BaseConstants.Keyword.btnColor.length > 4) {
                // Only a full array is applied: btnColor[1] and [2] make the gradient, [3] is the
                // foot text colour and [4] the status-bar colour. Color.BLACK is passed to
                // inspectColor as the default.
                int textColor = Utils.inspectColor(BaseConstants.Keyword.btnColor[3], Color.BLACK);
                // The loop counts with the first bar's children and indexes the second bar the
                // same way, casting each child to TextView. Each child gets its own gradient
                // drawable from a fresh getGradientDrawable call.
                for (int i = 0; i < llFootbtnlayout.getChildCount(); i++) {
                    ((TextView) llFootbtnlayout.getChildAt(i)).setTextColor(textColor);
                    ((TextView) llFootbtnlayout.getChildAt(i)).setBackground(Utils.getGradientDrawable(BaseConstants.Keyword.btnColor));
                    ((TextView) llFootbtn2layout.getChildAt(i)).setTextColor(textColor);
                    ((TextView) llFootbtn2layout.getChildAt(i)).setBackground(Utils.getGradientDrawable(BaseConstants.Keyword.btnColor));
                }
                // setStatusBarColor exists only from LOLLIPOP on, so on older releases the status
                // bar keeps its colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(Utils.inspectColor(BaseConstants.Keyword.btnColor[4], Color.BLACK));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Utils.inspectColor(BaseConstants.Keyword.btnColor[4], Color.BLACK));
                }
            }
        });
    }

    /**
     * Runs only while the loading layer is visible. After LoadingDelay ms it hides that layer,
     * shows the full layout and stops the animation. Each call made before the delay ends posts
     * its own task, because the layer is still visible.
     */
    protected void GoneLoadingLayout() {
        if (llLoadinglayout.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(() -> {
                llLoadinglayout.setVisibility(View.GONE);
                llFulllayout.setVisibility(View.VISIBLE);
                if (mlvLoadinglayoutMetroloading.isAnimating()) {
                    mlvLoadinglayoutMetroloading.stop();
                }
            }, BaseConstants.TimeSetting.LoadingDelay);
        }
    }

    /**
     * Builds the web layout, the feature dialog and the about dialog first, because the IP
     * callback below writes to about-dialog views through AboutInfoNotify. Then it hides the web
     * layout and fills in the error page.
     */
    protected void ShowErrorlayout(String ErrorCode, String statusStr) {
        initWebLayout();
        initFeature(this);
        initAbout(this);
        llErrorlayout.setVisibility(View.VISIBLE);
        clWeblayout.setVisibility(View.GONE);
        pbErrorlayoutIpProgressbar.setVisibility(View.VISIBLE);
        tvErrorlayoutErrorCode.setText("(" + ErrorCode + ")");
        tvErrorlayoutStatus.setText(statusStr);
        tvErrorlayoutCurrentTime.setText(PackageMgr.getNowTime());
        // mMjOrder is treated as one-based text: "1" gives index 0 into MULTI_MJ_URLS. A
        // non-numeric value makes parseInt throw.
        final int order = Integer.parseInt(BaseConstants.mMjOrder) - 1;
        final String url = BaseConstants.API.MULTI_MJ_URLS[order];
        // The lookup reports back through AboutInfoNotify, which writes the address to both the
        // about and the error labels and hides their spinners.
        Utils.getIP(url, (ipInfo, err) -> {
            AboutInfoNotify(ipInfo.getIp());
        });
    }

    /**
     * The prompt is built on ActivityMgr.getTagActivity() rather than on this activity, and it
     * cannot be cancelled. Its only button posts an EVENT_ChangeRoutes broadcast that carries
     * nextUrlData.
     */
    protected void showRoutesChangeDialog(UrlData nextUrlData) {
        if (changeDialog == null || !changeDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMgr.getTagActivity());
            builder.setTitle(R.string.errorCode442_misstext)
                    .setNegativeButton(R.string.dialog_mes_check, (dialog, id) -> {
                        EventBus.getDefault().post(new BroadcastEvent<>("EVENT_ChangeRoutes", nextUrlData));
                        dialog.dismiss();
                    })
                    .setCancelable(false);
            changeDialog = builder.create();
            changeDialog.setCanceledOnTouchOutside(false);
            changeDialog.show();
        }
    }

    public void AboutInfoNotify(String Ip) {
        tvAboutlayoutIP.setText(Ip + "(" + BaseConstants.AppInfo.AppOpenCount + ")");
        tvErrorlayoutIP.setText(Ip + "(" + BaseConstants.AppInfo.AppOpenCount + ")");
        pbAboutlayoutIpProgressbar.setVisibility(View.INVISIBLE);
        pbErrorlayoutIpProgressbar.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog and both intents go through ActivityMgr.getTagActivity(), so results arrive in
     * that activity's onActivityResult. Item 0 opens the camera and item 1 the image picker. Any
     * other item, or cancelling, answers the pending callback at once and clears it, with the
     * array form checked first.
     */
    public static void selectImage() {
        final CharSequence[] items = ActivityMgr.getTagActivity().getResources().getStringArray(R.array.WebviewSelectImage);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMgr.getTagActivity());
        builder.setTitle(R.string.WebviewSelect);
        builder.setItems(items, (dialog, item) -> {
            switch (item) {
                case 0:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ActivityMgr.getTagActivity().startActivityForResult(intent, REQUEST_CAMERA);
                    break;
                case 1:
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    ActivityMgr.getTagActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"), SELECT_FILE);
                    break;
                default:
                    if (uploadMessageAboveL != null) {
                        Uri[] uris = {Uri.parse("")};
                        uploadMessageAboveL.onReceiveValue(uris);
                        uploadMessageAboveL = null;
                    } else {
                        uploadMessage.onReceiveValue(Uri.parse(""));
                        uploadMessage = null;
                    }
                    break;
            }
        });
        // Cancelling also answers the callback, so the page is not left waiting for a result.
        builder.setOnCancelListener(dialogInterface -> {
            if (uploadMessageAboveL != null) {
                Uri[] uris = {Uri.parse("")};
                uploadMessageAboveL.onReceiveValue(uris);
                uploadMessageAboveL = null;
            } else {
                uploadMessage.onReceiveValue(Uri.parse(""));
                uploadMessage = null;
            }
        });
        builder.show();

    }

    /**
     * Every footer button in both bars gets two listeners: the touch listener for vibration and
     * onlick for the click itself.
     */
    public void initClick() {
        tvTabFoot1.setOnTouchListener(this);
        tvTabBack.setOnTouchListener(this);
        tvTabFoot2.setOnTouchListener(this);
        tvTabFoot3.setOnTouchListener(this);
        tvTabVersion.setOnTouchListener(this);
        tvTabFeatures.setOnTouchListener(this);

        tvTab2Foot1.setOnTouchListener(this);
        tvTab2Foot2.setOnTouchListener(this);
        tvTab2Foot3.setOnTouchListener(this);
        tvTab2Foot4.setOnTouchListener(this);
        tvTab2Version.setOnTouchListener(this);
        tvTab2Features.setOnTouchListener(this);

        tvTabFoot1.setOnClickListener(onlick);
        tvTabBack.setOnClickListener(onlick);
        tvTabFoot2.setOnClickListener(onlick);
        tvTabFoot3.setOnClickListener(onlick);
        tvTabVersion.setOnClickListener(onlick);
        tvTabFeatures.setOnClickListener(onlick);

        tvTab2Foot1.setOnClickListener(onlick);
        tvTab2Foot2.setOnClickListener(onlick);
        tvTab2Foot3.setOnClickListener(onlick);
        tvTab2Foot4.setOnClickListener(onlick);
        tvTab2Version.setOnClickListener(onlick);
        tvTab2Features.setOnClickListener(onlick);
    }

    /**
     * Vibrates for 30 ms on down, up and cancel, so a normal tap gives two pulses. It returns
     * false, so the event still reaches the click listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                vibrator.vibrate(30);
                break;
        }
        return false;
    }

    /**
     * A camera result is stored twice: the thumbnail goes into MediaStore, and that path answers
     * the array callback. A JPEG copy at quality 90 is also written to external storage under a
     * name built from currentTimeMillis, and that file path answers the single-Uri callback.
     * Requests that are neither camera nor picker answer uploadMessage with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel, both pending callbacks get null.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_CANCELED) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            } else {
                Log.d("LogTag", "LogTag onActivityResult  REQUEST_CAMERA");
                // Reads the small bitmap that the camera returns in the "data" extra.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), thumbnail, "Title", null);
                File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fo;
                String selectedImagePath = destination + "";
                Log.d("LogTag", "LogTag onActivityResult  selectedImagePath" + selectedImagePath);
                try {
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The array callback takes precedence; the single-Uri callback is answered only
                // when no array callback is pending.
                if (uploadMessageAboveL != null) {
                    Uri[] result = new Uri[]{Uri.parse(path)};
                    Log.d("LogTag", "LogTag onActivityResult  result" + result);
                    uploadMessageAboveL.onReceiveValue(result);
                    uploadMessageAboveL = null;
                } else if (null != uploadMessage) {
                    Uri result = Uri.parse(selectedImagePath);
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } else if (requestCode != SELECT_FILE) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
        // A result is passed on only for RESULT_OK with a non-null intent;
        // otherwise it is null.
        if (requestCode == SELECT_FILE) {
            if (resultCode == RESULT_CANCELED) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            } else {
                Log.d("LogTag", "LogTag onActivityResult  SELECT_FILE");
                // Returns before super.onActivityResult when no callback is pending.
                if (null == uploadMessage && null == uploadMessageAboveL) return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                Log.d("LogTag", "LogTag result = " + result);
                if (uploadMessageAboveL != null) {
                    // The array callback's result is built separately by onActivityResultAboveL,
                    // which can return several Uris.
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    Log.d("LogTag", "LogTag onActivityResult  result" + result);
                    uploadMessage = null;
                }
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an array result for picker requests. With RESULT_OK and an intent, every ClipData
     * item becomes one entry, but a non-null data string then replaces the array with that single
     * Uri. For example, three clip items and no data string give three Uris. Other results and
     * other request codes answer null, and the field is always cleared.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Log.d("LogTag", "LogTag onActivityResultAboveL");
        if (uploadMessageAboveL == null) return;
        Uri[] results = null;
        if (requestCode == SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    Log.i("onActivityResultAboveL", "onActivityResultAboveL=" + dataString);
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            Log.d("LogTag", "LogTag onActivityResult  result" + results);
            uploadMessageAboveL = null;
        } else {
            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The save-image dialog is built on the activity from ActivityMgr.getTagActivity(), not on
        // this one.
        SaveImageDialog saveImageDialog = new SaveImageDialog(ActivityMgr.getTagActivity());
        saveImageDialog.show();
        // Returning true consumes the long press, so no context menu or other long-click handling
        // follows.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog held by ViewUtil, then releases the web setting and the
        // web view before the base class finishes destruction.
        ViewUtil.dismissProgressDialog();
        setting.release();
        wvWebview.release();
        super.onDestroy();
    }

}
