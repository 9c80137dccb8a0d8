package com.melverex.kangliadmin;

import android.app.Application;

import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.activityManager.ActivityMgr;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyAppLication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // web-view shell: preferences, preload folder, activity tracking, cache interceptor
        SharePreferenceUtils.getInstance(this, SharePreferenceUtils.SHAREPRE_NAME);
        BaseConstants.PreloadFile.init(this);
        ActivityMgr.init(this);
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
    }
}
