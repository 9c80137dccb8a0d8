/*
 * Application entry that keeps a static handle to itself, sets up the shell's shared helpers at
 * startup, builds the OSS client on demand and tracks open activities. onCreate must run before
 * getInstance or getOss, since getOss passes the stored instance as the client's context. The
 * client and the endpoint it was built for sit in static fields. Changing the static endpoint
 * field makes the next getOss build a new client; changing only the keys does not, and the old
 * client keeps its old credentials.
 */
package com.melverex.kangliadmin;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import java.util.ArrayList;
import java.util.List;

import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.activityManager.ActivityMgr;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyAppLication extends Application {

    /**
     * The image storage (OSS) endpoint and the shop's key pair (placeholders); read each time the client
     * is built, so they can be set first.
     */
    public static String endpoint = "https://oss.example";
    public static String accessKeyId = "shop-access-key-id";
    public static String accessKeySecret = "shop-access-key-secret";

    private static MyAppLication instance;
    private static OSS oss;
    /**
     * The endpoint the cached client was built with, compared on each getOss call.
     */
    private static String ossEndpoint;
    /** The live activities (BaseActivity adds and removes itself), finished together by clearAllAct. */
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // web-view shell: preferences, preload folder, activity tracking, cache interceptor
        SharePreferenceUtils.getInstance(this, SharePreferenceUtils.SHAREPRE_NAME);
        BaseConstants.PreloadFile.init(this);
        ActivityMgr.init(this);
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
    }

    public static MyAppLication getInstance() {
        return instance;
    }

    /** The OSS client, built again when the endpoint has changed since the last one. */
    public static OSS getOss() {
        // Example: a client exists for endpoint A and endpoint is then set to B; B differs from
        // ossEndpoint, so a fresh client is built, cached and returned.
        if (oss == null || !endpoint.equals(ossEndpoint)) {
            ossEndpoint = endpoint;
            ClientConfiguration conf = new ClientConfiguration();
            // The Host header for an endpoint given by IP address (the SDK has none of its own then).
            conf.setIpWithHeader(Uri.parse(endpoint).getHost());
            oss = new OSSClient(instance, endpoint, new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), conf);
        }
        return oss;
    }

    public void clearAllAct() {
        // Loops over a copy, so the list can change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once rather than waiting for each screen's onDestroy to remove its own entry.
        activities.clear();
    }
}
