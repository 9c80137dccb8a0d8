/*
 * Sets up a Robolectric run of X5Activity against a StubServer. The constructor starts the stub,
 * points the app's endpoint constants at it and wipes the static and stored state left by earlier
 * tests. launch then runs the domain check and opens the activity. Tests may change stub.domain or
 * app between construction and launch to shape what the app receives, and stop must run after each
 * test.
 */
package com.dortabex.Main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.dortabex.api.MjManager;
import com.dortabex.api.TraceManager;
import com.dortabex.api.response.UrlData;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebStorage;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The shell in a fresh install and process, pointed at the stub server; launch() opens it as SplashActivity does. */
final class Shell {

    final StubServer stub;
    final JsonObject app;
    /**
     * Null until launch is called, which stop allows for.
     */
    ActivityController<X5Activity> controller;
    /**
     * Every text shown in the loading layout after create, in order.
     */
    final List<String> loadingTexts = new ArrayList<>();

    Shell() throws IOException {
        stub = StubServer.start(0);
        // The stub's stored record for this package. Changing it before launch changes what the
        // app is served.
        app = stub.domain.store.getAsJsonObject("apps").getAsJsonObject("com.melverex.kangliadmin");
        BaseConstants.API.MULTI_MJ_URLS = new String[]{stub.url() + "/mj"};
        BaseConstants.API.ExportDns_URL = stub.url() + "/exportDns/";
        // These statics and stores outlive a test in the same process, so each is reset here
        // before any launch.
        SharePreferenceUtils.clear();
        BaseConstants.mUrlData = new UrlData();
        BaseConstants.AppInfo.APP_PATCHVERSION = "";
        BaseConstants.PreloadFile.downloadErrorList.clear();
        TraceManager.isErrorTransmit.set(false);
        CookieManager.getInstance().removeAllCookie();
        WebStorage.getInstance().deleteAllData();
    }

    String site(String route, String page) {
        // A route without a host entry uses 127.0.0.1. For example, r1 and foot1 give the path
        // /site/r1/foot1 at that host on the stub's port.
        String host = stub.domain.hosts.getOrDefault(route, "127.0.0.1");
        return "http://" + host + ":" + stub.http.getAddress().getPort() + "/site/" + route + "/" + page;
    }

    /** How often the stub served a page or script of its sites. */
    int hits(String path) {
        // The stub's server threads add to pageHits while the test reads it, hence the lock on the
        // list.
        synchronized (stub.domain.pageHits) {
            return Collections.frequency(stub.domain.pageHits, path);
        }
    }

    /** SplashActivity's domain check (it keeps the first healthy route), then X5Activity up to its first page. */
    X5Activity launch() throws InterruptedException {
        boolean[] checked = {false};
        // On success the listener stores the orders and the data in BaseConstants, and a JSON copy
        // in preferences, before the activity is built. A failure leaves checked false, so
        // idleUntil below fails with a timeout.
        MjManager.getInstance().getjson(RuntimeEnvironment.getApplication(), "com.melverex.kangliadmin", new MjManager.IMjCheckListener() {
            @Override
            public void onUrlCheckSuccess(UrlData urlData, String mjOrder, String urlOrder) {
                BaseConstants.mMjOrder = mjOrder;
                BaseConstants.mUrlOrder = urlOrder;
                BaseConstants.mUrlData = urlData;
                BaseConstants.mUrlData.setDnsAvailable(true);
                SharePreferenceUtils.put("MjStringData", Utils.toJson(BaseConstants.mUrlData));
                checked[0] = true;
            }

            @Override
            public void onUrlCheckFail(String mjOrder, String failingUrl, int errorCode, String statusStr, String statusStrEx, boolean isAllCheckFail) {
            }
        }, false);
        idleUntil(() -> checked[0]);
        // Only create runs here, so the watcher is attached before the later lifecycle steps
        // change the loading text. Texts set during create itself are not recorded.
        controller = Robolectric.buildActivity(X5Activity.class).create();
        TextView loadingText = controller.get().findViewById(R.id.tv_loadinglayout_misstext);
        loadingText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) { loadingTexts.add(s.toString()); }
        });
        controller.start().postCreate(null).resume().visible();
        X5Activity activity = controller.get();
        // Waits for the first finished page, then runs one more second of main-looper tasks queued
        // after it.
        awaitLoads(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The features dialog's route list, one "note|route|suggestion" a row. */
    static List<String> routeRows(X5Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.rvFeaturesRecyclerview;
        // Empty while the dialog is not open. Only rows currently laid out are read, since
        // getChildCount counts attached views, not adapter items.
        for (int i = 0; list != null && activity.featureDialog != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.item_routes_mistext) + "|" + text(row, R.id.item_routes) + "|" + text(row, R.id.item_routes_suggest));
        }
        return rows;
    }

    /** The route button of the features dialog's row showing route ("Route N"), past the row in use. */
    static View routeButton(X5Activity activity, String route) {
        // Starts at 1 to skip the first row. With no match it throws an AssertionError carrying
        // the route, which fails the test.
        for (int i = 1; i < activity.rvFeaturesRecyclerview.getChildCount(); i++) {
            TextView item = activity.rvFeaturesRecyclerview.getChildAt(i).findViewById(R.id.item_routes);
            if (item.getText().toString().equals(route)) return item;
        }
        throw new AssertionError(route);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Until the web view has finished n pages in all. */
    static void awaitLoads(X5Activity activity, int n) throws InterruptedException {
        // mainModel.list gains one entry per finished page, so n counts all loads since launch,
        // not new ones.
        idleUntil(() -> activity.mainPresenter.mainModel.list.size() >= n);
    }

    void stop() {
        if (controller != null) controller.pause().stop().destroy();
        stub.stop();
    }

    /** Waits, the app's clock running with real time, until done (at most 8 s). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 20 ms give the 8 s. idleFor moves the paused main looper's clock, while
        // sleep lets the stub and other real threads work.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever is already due, and then the condition is checked once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
