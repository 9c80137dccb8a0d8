/*
 * Runs a periodic domain check on a low-priority background thread. schedule stores its arguments
 * in static fields and posts a delayed task, and that task starts this service only while the app
 * is in the foreground. onHandleIntent reads only those static fields, so schedule must have run
 * with valid arguments first. When the refresh interval has passed since the saved timestamp, the
 * handler calls getjson and schedules itself again; otherwise it calls evaluateMultiDnsHost and
 * posts nothing further.
 */
package com.dortabex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.activityManager.ActivityMgr;
import com.dortabex.api.MjManager;
import com.dortabex.api.response.UrlData;

public class DomainEvaluateService extends IntentService {

    /**
     * Shared by all calls. schedule always calls release before it posts, and release removes
     * every callback, so at most one delayed start is pending at a time.
     */
    static private Handler sHandler;

    private static Context sCtx;
    private static String sTagName;
    private static String sMjOrderStr;
    private static UrlData sUrlData;
    private static long sDelay;
    private static MjManager.IMjCheckListener sListener;

    private static long sLastUpdateTime;


    static {
        HandlerThread handlerThread = new HandlerThread("DomainEvaluateService");
        handlerThread.start();
        handlerThread.setPriority(Thread.MIN_PRIORITY);
        sHandler = new Handler(handlerThread.getLooper());

        // With the default 0, duration becomes the whole current epoch time in ms, so the first
        // run takes the refresh branch for any interval shorter than that.
        sLastUpdateTime = (long) SharePreferenceUtils.get("lastRefreshDomainListTimestamp", 0L);
    }

    public DomainEvaluateService() {
        super("");
    }

    public DomainEvaluateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long curTime = System.currentTimeMillis();
        long duration = curTime - sLastUpdateTime;

        MjManager mjManager = MjManager.getInstance();
        if (duration >= BaseConstants.TimeSetting.REGULAR_REFRESH_DOMAIN_LIST_DURATION) {
            sLastUpdateTime = curTime;
            SharePreferenceUtils.put("lastRefreshDomainListTimestamp", sLastUpdateTime);

            mjManager.getjson(DomainEvaluateService.this, sTagName, null, true);

            // Only this branch keeps the cycle going; the next start comes sDelay ms later.
            schedule(sCtx, sTagName, sMjOrderStr, sUrlData, sDelay, sListener);
            LogUtil.d("DomainEvaluateService - Refresh domain list" +
                            ", duration = " + duration + ", lastUpdateTime = " + sLastUpdateTime
                    );
        } else {
            mjManager.evaluateMultiDnsHost(sCtx, sMjOrderStr, sUrlData, sListener);
            LogUtil.d("DomainEvaluateService - evaluateMultiDnsHost");
        }
    }

    public static void release() {
        // The timestamp is written here only when the app is in the background.
        if (!ActivityMgr.appIsFont()) {
            SharePreferenceUtils.put("lastRefreshDomainListTimestamp", sLastUpdateTime);
        }
        sHandler.removeCallbacksAndMessages(null);
    }

    public static void reSchedule(long delay) {
        sDelay = delay;
        release();
        // Reuses the stored arguments. If none were ever stored, the guard in schedule returns, so
        // the pending task is cleared and nothing new is posted.
        schedule(sCtx, sTagName, sMjOrderStr, sUrlData, delay, sListener);
    }

    public static void schedule(final Context ctx, String tagName, String mjOrderStr, UrlData urlData, long delay, MjManager.IMjCheckListener listener) {
        // Returns before storing or cancelling anything, so an invalid call leaves the earlier
        // arguments and pending task as they were.
        if (TextUtils.isEmpty(mjOrderStr) || urlData == null || listener == null) {
            return;
        }

        sCtx = ctx;
        sTagName = tagName;
        sMjOrderStr = mjOrderStr;
        sUrlData = urlData;
        sListener = listener;
        sDelay = delay;

        release();
        sHandler.postDelayed(() -> {
            // This is checked when the task fires. In the background the task just ends, and
            // nothing is posted until schedule or reSchedule runs again.
            if (!ActivityMgr.appIsFont()) {
                return;
            }
            ctx.startService(new Intent(ctx, DomainEvaluateService.class));
        }, delay);
    }

}
