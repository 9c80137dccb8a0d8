package com.dortabex.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.dortabex.api.MjManager;
import com.dortabex.api.response.UrlData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class X5ActivityTest {

    private StubServer stub;
    private ActivityController<X5Activity> controller;
    private final List<String> loadingTexts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        BaseConstants.API.MULTI_MJ_URLS = new String[]{stub.url() + "/mj"};
        BaseConstants.API.ExportDns_URL = stub.url() + "/exportDns/";
        // a fresh install in a fresh process
        SharePreferenceUtils.clear();
        BaseConstants.mUrlData = new UrlData();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        stub.stop();
    }

    @Test
    public void launchLoadsTheHealthyRoutesFoot1AndShowsTheConfiguredFootNames() throws Exception {
        stub.domain.down.add("r2");
        X5Activity activity = launchAfterDomainCheck();
        idleUntil(() -> activity.wvWebview != null && activity.zpWebloadingProgressBar.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(activity.getString(R.string.loading_miss_text3), activity.getString(R.string.loading_miss_text4)), loadingTexts);
        String foot1 = stub.url() + "/site/r1/foot1";
        assertEquals(foot1, activity.wvWebview.getUrl());
        assertEquals("/site/r1/foot1", stub.domain.pageHits.get(stub.domain.pageHits.size() - 1));
        assertEquals(View.VISIBLE, activity.clWeblayout.getVisibility());
        assertEquals(View.VISIBLE, activity.llFulllayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loadinglayout).getVisibility());
        assertEquals(View.VISIBLE, activity.llFootbtn2layout.getVisibility());
        assertEquals("Lobby", activity.tvTab2Foot1.getText().toString());
        assertEquals("Games", activity.tvTab2Foot2.getText().toString());
        assertEquals("Promos", activity.tvTab2Foot3.getText().toString());
        assertEquals("Account", activity.tvTab2Foot4.getText().toString());
    }

    @Test
    public void tappingTheSecondFootButtonLoadsFoot2() throws Exception {
        stub.domain.down.add("r2");
        X5Activity activity = launchAfterDomainCheck();
        idleUntil(() -> activity.wvWebview != null && activity.zpWebloadingProgressBar.getVisibility() == View.GONE);

        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        idleUntil(() -> activity.mainPresenter.mainModel.list.size() == 2);

        assertEquals(stub.url() + "/site/r1/foot2", activity.wvWebview.getUrl());
        assertEquals("/site/r1/foot2", stub.domain.pageHits.get(stub.domain.pageHits.size() - 1));
        assertEquals(View.VISIBLE, activity.clWeblayout.getVisibility());
    }

    @Test
    public void withEveryDomainRefusingAndNothingCachedTheErrorPageShows101AndLocksRefreshFor5s() throws Exception {
        StubServer closed = StubServer.start(0);
        closed.stop();
        BaseConstants.API.MULTI_MJ_URLS = new String[]{closed.url() + "/mj"};
        controller = Robolectric.buildActivity(X5Activity.class).setup();
        X5Activity activity = controller.get();
        Button refresh = activity.findViewById(R.id.tv_errorlayout_reflash);

        refresh.performClick();
        idleUntil(() -> activity.llErrorlayout.getVisibility() == View.VISIBLE);

        assertEquals("(101)", ((TextView) activity.findViewById(R.id.tv_errorlayout_errorCode)).getText().toString());
        assertEquals("A-01-00-400", ((TextView) activity.findViewById(R.id.tv_errorlayout_status)).getText().toString());
        assertFalse(refresh.isEnabled());
        assertEquals(activity.getString(R.string.btn_errorReflash, "(5)"), refresh.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.btn_errorReflash, "(4)"), refresh.getText().toString());
        assertFalse(refresh.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(refresh.isEnabled());
        assertEquals(activity.getString(R.string.btn_errorReflash, ""), refresh.getText().toString());
    }

    /**
     * The launcher's SplashActivity (out of the build until its issue) checks the domains through MjManager,
     * keeps the first healthy route as it does, then opens X5Activity.
     */
    private X5Activity launchAfterDomainCheck() throws InterruptedException {
        boolean[] checked = {false};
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
        controller = Robolectric.buildActivity(X5Activity.class).create();
        TextView loadingText = controller.get().findViewById(R.id.tv_loadinglayout_misstext);
        loadingText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) { loadingTexts.add(s.toString()); }
        });
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
