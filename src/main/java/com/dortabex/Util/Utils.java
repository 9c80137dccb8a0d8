/*
 * Static helpers used across the app: JSON conversion through one Gson instance, version
 * comparison, elapsed-time text, connectivity checks, URL and host parsing, browser history
 * extraction, two asynchronous lookups and a ping, wake-lock handling and tab gradient drawables.
 * Each lookup builds an API interface from ApiInstManager, runs the request on the io scheduler
 * and hands the result to a listener on the main thread. getDomainList builds on
 * getNavigationHistory and getDomain. acquire and release share one cached wake lock and pick
 * their branch from the context they are given.
 */
package com.dortabex.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;

import com.dortabex.R;
import com.dortabex.Util.activityManager.ActivityMgr;
import com.dortabex.api.ApiInstManager;
import com.dortabex.api.interfaces.IGetIp;
import com.dortabex.api.interfaces.IMj;
import com.dortabex.api.interfaces.ITrace;
import com.dortabex.api.response.ExportDnsData;
import com.dortabex.api.response.GetIpInfoData;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import retrofit2.Response;

public class Utils {

    /**
     * One Gson instance serves every fromJson and toJson call instead of a new one per call.
     */
    private static Gson sGson = new Gson();

    /**
     * Wake lock shared by acquire and release; null until acquire first needs one, and null again
     * after release frees it.
     */
    private static PowerManager.WakeLock sWakelock = null;

    public static boolean isUrl(String url) {
        // The whole string must match the platform web URL pattern, not just a part of it.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Compares dotted version numbers part by part as numbers, so "1.10" is above "1.9" and "4.1.2"
     * above "4.0". A missing part, or one that does not start with digits, counts as 0; an empty
     * version is below any other.
     */
    public static int compareVersion(String a, String b) {
        if (a.trim().isEmpty() || b.trim().isEmpty()) return a.trim().compareTo(b.trim());
        String[] pa = a.trim().split("\\."), pb = b.trim().split("\\.");
        // Loops to the longer length so missing parts compare as 0, e.g. "1.0" against "1.0.0"
        // gives 0 and "1.0" against "1.0.1" is negative.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int d = versionPart(pa, i).compareTo(versionPart(pb, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static BigInteger versionPart(String[] parts, int i) {
        // Everything from the first non-digit is cut, so "3-beta" reads as 3; BigInteger keeps
        // very long digit runs from overflowing.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return new BigInteger(digits.isEmpty() ? "0" : digits);
    }



    public static <T> T fromJson(String jsonStr, Type typeofT) {
        return sGson.fromJson(jsonStr, typeofT);
    }

    public static <T> T fromJson(String jsonStr, Class<T> classOfT) {
        return sGson.fromJson(jsonStr, classOfT);
    }

    public static <T> String toJson(T obj) {
        return sGson.toJson(obj);
    }

    public static String getElaspeTimeStr(long startTime, long endTime) {
        // Example: start 1000 and end 3456 give 2456 ms, printed as "2.456"; %03d pads 5 ms to
        // "0.005".
        long elapseTime = endTime - startTime;
        String sec = String.valueOf(elapseTime / 1000);
        String millionSec = String.format("%03d", elapseTime % 1000);
        return String.format("%s.%s", sec, millionSec);
    }

    public static boolean isNetConnected(Context ctx) {
            // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected.
        return activeNetwork != null
                && (activeNetwork.isConnectedOrConnecting());
    }


    public interface IExportDnsListener {
        void onExportDns(ExportDnsData exportInfo, Throwable error);
    }

    public static void getExportDns(String url, IExportDnsListener listener) {
        // Without a listener nobody would receive the result, so no request is made.
        if (listener == null) {
            return;
        }

        ITrace iGetExportDns = ApiInstManager.getApiInstance(url, ITrace.class);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the listener may touch views.
        iGetExportDns.getExportDns().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ExportDnsData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ExportDnsData> response) {
                        ExportDnsData exportInfo = null;
                        if (response.isSuccessful()) {
                            exportInfo = response.body();
                        } else {
                            // An HTTP error status is passed on as an empty data object with a
                            // null error; only transport failures reach onError.
                            exportInfo = new ExportDnsData();
                        }
                        LogUtil.i("ExportDnsData response = " + response);
                        listener.onExportDns(exportInfo, null);
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        LogUtil.i("ExportDnsData error = " + e);
                        // The listener gets an empty object rather than null together with the
                        // error.
                        ExportDnsData exportInfo = new ExportDnsData();
                        listener.onExportDns(exportInfo, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface IIpInfoListener {
        void onNotifyIpInfo(GetIpInfoData ipInfo, Throwable error);
    }

    /**
     * Same flow as getExportDns for IP information: an empty GetIpInfoData on an HTTP error
     * status, and empty data plus the throwable on failure.
     */
    public static void getIP(String url, IIpInfoListener listener) {
        if (listener == null) {
            return;
        }

        IGetIp iGetIpApiInst = ApiInstManager.getApiInstance(url, IGetIp.class);
        iGetIpApiInst.getIpInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<GetIpInfoData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<GetIpInfoData> response) {
                        GetIpInfoData ipInfo = null;
                        if (response.isSuccessful()) {
                            ipInfo = response.body();
                        } else {
                            ipInfo = new GetIpInfoData();
                        }
                        listener.onNotifyIpInfo(ipInfo, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        GetIpInfoData ipInfo = new GetIpInfoData();
                        listener.onNotifyIpInfo(ipInfo, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static String getDomain(String urlStr) {
        String domain = "";
        try {
            URI uri = new URI(urlStr);
            domain = uri.getScheme() + "://" + uri.getHost() + ((uri.getPort() == -1) ? ""
                    : (":" + uri.getPort()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Stays "" when the string is not a valid URI.
        return domain;
    }

    public static String getDomainIP(String domain) {
        String temp = "";
        try {
            URL url = new URL(domain);
            // Resolves the host by DNS on the calling thread, so the call blocks and belongs off
            // the main thread.
            InetAddress address = InetAddress.getByName(url.getHost());
            temp = (address == null) ? "" : address.toString();
        } catch (MalformedURLException|UnknownHostException e) {
            e.printStackTrace();
        }

        // InetAddress.toString gives "hostname/address", so keeping what follows the slash leaves
        // the literal address; with no slash indexOf is -1 and the string is kept whole.
        temp = temp.substring(temp.indexOf("/") + 1);
        if (TextUtils.isEmpty(temp)) {
            temp = "0.0.0.0";
        }
        return temp;
    }

    /**
     * Returns URLs newest first, at most limit of them, or all of them when limit is 0 or less.
     */
    public static ArrayList<String> getNavigationHistory(int limit, WebView webView) {
        // webView here is instance of WebView
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        ArrayList<String> navHistUrlList = new ArrayList<>();
        String curLoadingUrl = webView.getUrl();
        int startIndex = 0;
        int endIndex = 0;
        int size = webBackForwardList.getSize();
        // Reads only the last limit entries, e.g. size 5 with limit 3 reads indices 2 to 4.
        if (limit > 0 && size > limit) {
            startIndex = size - limit;
        }
        endIndex = size;
        for (int i = startIndex; i < endIndex; i++) {
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(i);
            if (webHistoryItem != null) {
                navHistUrlList.add(webHistoryItem.getUrl());
            }
        }

        // The current URL is added when it is not already the final entry, so a page missing from
        // the copied list still appears.
        if (!TextUtils.isEmpty(curLoadingUrl)
                && (navHistUrlList.size() == 0 || !TextUtils.equals(curLoadingUrl, navHistUrlList.get(navHistUrlList.size() - 1)))) {
            navHistUrlList.add(curLoadingUrl);
        }
        Collections.reverse(navHistUrlList);

        // Adding the current URL can exceed limit by one; trimming from the end drops the oldest,
        // so the 5-entry example ends as the current URL plus entries 4 and 3.
        while (limit > 0 && navHistUrlList.size() > limit) {
            navHistUrlList.remove(navHistUrlList.size() - 1);
        }
        return navHistUrlList;
    }

    public static LinkedHashSet<String> getDomainList(WebView webView) {
        LinkedHashSet<String> domainSet = new LinkedHashSet<>();
        // A limit of -1 takes the whole history.
        ArrayList<String> allNavHist = getNavigationHistory(-1, webView);
        for (String url : allNavHist) {
            // The set keeps each origin at its first, most recent position and ignores repeats; an
            // unparsable URL contributes "".
            domainSet.add(getDomain(url));
        }
        return domainSet;
    }

    public static Observable<Response<String>> ping(String url) {
        // The interface is built against a fixed base from BaseConstants while the target url goes
        // to ping itself; nothing is sent until the returned Observable is subscribed, and results
        // arrive on the main thread.
        IMj mjApiInst = ApiInstManager.getApiInstance(BaseConstants.API.DUMMY_URL, IMj.class);
        return mjApiInst.ping(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void acquire(Context ctx, long timeout) {
        PowerManager pm = (PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // On API 24 and later, when the device supports it and an Activity is given, the
            // window's sustained performance mode is switched on instead of creating a wake lock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pm.isSustainedPerformanceModeSupported() && ctx instanceof Activity) {
                ((Activity) ctx).getWindow().setSustainedPerformanceMode(true);
            } else {
                // The partial wake lock keeps the CPU running while the screen may turn off; it is
                // created once and then reused.
                if (sWakelock == null) {
                    sWakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.melverex.kangliadmin:lock");
                }
            }
        }
        if (sWakelock != null && !sWakelock.isHeld()) {
            // Skipped while already held, so repeated calls add no extra holds; the lock lets go
            // by itself after timeout milliseconds.
            sWakelock.acquire(timeout);
        }
    }

    public static void release(Context ctx) {
        PowerManager pm = (PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);

        // Takes the same branch as acquire does for the same context, so both calls need the same
        // kind of context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pm.isSustainedPerformanceModeSupported() && ctx instanceof Activity) {
            ((Activity) ctx).getWindow().setSustainedPerformanceMode(false);
        } else {
            if (sWakelock != null && sWakelock.isHeld()) {
                sWakelock.release();
                // Clearing the field makes the next acquire create a fresh wake lock.
                sWakelock = null;
            }
        }
    }

    public static Drawable getGradientDrawable(String[] colorArr) {
        // Reads entries 1 and 2 as start and end colours and ignores entry 0, so the array needs
        // at least three elements.
        int[] colors = {Utils.inspectColor(colorArr[1], R.color.tab_bg_start),
                Utils.inspectColor(colorArr[2], R.color.tab_bg_end)};
        StateListDrawable states = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        // The pressed state shows the same colours reversed, bottom to top.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // An empty state set matches every state and the first matching entry wins, so this
        // default must be added after the pressed state.
        states.addState(new int[]{}, normal);

        return states;
    }

    public static int inspectColor(String color, int d) {
        // Only a value starting with "#" is parsed; Color.parseColor throws
        // IllegalArgumentException for a malformed colour string.
        if (color.startsWith("#")) {
            return Color.parseColor(color.trim());
        }
        // Otherwise the fallback resource d is resolved with the activity from ActivityMgr as
        // context.
        return ContextCompat.getColor(ActivityMgr.getTagActivity(), d);

    }
}
