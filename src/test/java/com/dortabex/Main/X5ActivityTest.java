/*
 * Drives X5Activity end to end under Robolectric. Each test gets a fresh Shell and stub, usually
 * takes route r2 down so r1 is the one kept, and launches. It then clicks, presses keys or cuts
 * the network, and checks the web view's URL, the visible layouts, dialog texts and what the stub
 * served or received. Loads are counted from launch, so every awaitLoads call names the running
 * total.
 */
package com.dortabex.Main;

import static com.dortabex.Main.Shell.awaitLoads;
import static com.dortabex.Main.Shell.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dortabex.R;
import com.dortabex.Util.PackageMgr;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class X5ActivityTest {

    private Shell shell;

    @Before
    public void setUp() throws Exception {
        shell = new Shell();
    }

    @After
    public void tearDown() {
        shell.stop();
    }

    @Test
    public void launchLoadsTheHealthyRoutesFoot1AndShowsTheConfiguredFootNames() throws Exception {
        // With r2 down the domain check can only keep r1, which fixes every expected URL in this
        // test.
        shell.stub.domain.down.add("r2");
        X5Activity activity = shell.launch();

        // After create the loading text changes exactly twice, to text3 and then to text4.
        assertEquals(Arrays.asList(activity.getString(R.string.loading_miss_text3), activity.getString(R.string.loading_miss_text4)), shell.loadingTexts);
        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());
        assertEquals(View.VISIBLE, activity.clWeblayout.getVisibility());
        assertEquals(View.VISIBLE, activity.llFulllayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loadinglayout).getVisibility());
        // The second foot bar is the one shown, and it carries the four labels served by the stub.
        assertEquals(View.VISIBLE, activity.llFootbtn2layout.getVisibility());
        assertEquals("Lobby", activity.tvTab2Foot1.getText().toString());
        assertEquals("Games", activity.tvTab2Foot2.getText().toString());
        assertEquals("Promos", activity.tvTab2Foot3.getText().toString());
        assertEquals("Account", activity.tvTab2Foot4.getText().toString());
    }

    @Test
    public void aButtonColourListWithoutAllFiveEntriesLeavesTheFootBarsAsTheyAre() throws Exception {
        shell.stub.domain.down.add("r2");
        // The second keyword now holds only two colours. Unchanged labels show that the short list
        // was passed over without breaking the bar.
        shell.app.getAsJsonArray("keywords").get(1).getAsJsonObject().addProperty("value", "c_#FAFAFA_#E0E0E0");
        X5Activity activity = shell.launch();

        assertEquals("Lobby", activity.tvTab2Foot1.getText().toString());
    }

    @Test
    public void tappingTheSecondFootButtonLoadsFoot2() throws Exception {
        shell.stub.domain.down.add("r2");
        X5Activity activity = shell.launch();

        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        // The second load in all is foot2.
        awaitLoads(activity, 2);

        assertEquals(shell.site("r1", "foot2"), activity.wvWebview.getUrl());
        // Exactly one request shows that the tap did not load the page twice.
        assertEquals(1, shell.hits("/site/r1/foot2"));
        assertEquals(View.VISIBLE, activity.clWeblayout.getVisibility());
    }

    @Test
    public void aboutDialogShowsTheAppDeviceTimesTheStubsIpAndTheLoadTimes() throws Exception {
        shell.stub.domain.down.add("r2");
        X5Activity activity = shell.launch();

        activity.findViewById(R.id.tv_tab2_version).performClick();
        // The IP progress bar turning invisible marks the end of the address lookup, so the texts
        // checked below are final.
        idleUntil(() -> activity.aboutDialog != null && activity.aboutDialog.isShowing()
                && activity.pbAboutlayoutIpProgressbar.getVisibility() == View.INVISIBLE);

        String app = activity.getString(R.string.app_name);
        assertEquals(app + " (" + app + ")", activity.tvAboutlayoutAppname.getText().toString());
        assertEquals("1.0", activity.tvAboutlayoutAppVersion.getText().toString());
        assertEquals(Build.VERSION.RELEASE, activity.tvAboutlayoutMobileVersion.getText().toString());
        assertEquals(Build.MODEL, activity.tvAboutlayoutPhoneModel.getText().toString());
        assertEquals(PackageMgr.getFirstInstallTime(), activity.tvAboutlayoutFirstInstallTime.getText().toString());
        assertEquals(PackageMgr.getLastUpdateTime(), activity.tvAboutlayoutLastUpdateTime.getText().toString());
        assertEquals("127.0.0.1(1)", activity.tvAboutlayoutIP.getText().toString());
        // The load-time text is the first finished page's entry, as a string.
        assertEquals(String.valueOf(activity.mainPresenter.mainModel.list.get(0)), activity.tvAboutlayoutTimeList.getText().toString());

        // Kept before closing, since closing sets aboutDialog to null.
        Dialog about = activity.aboutDialog;
        activity.tvAboutlayoutClose.performClick();
        idleUntil(() -> activity.aboutDialog == null);
        assertTrue(shadowOf(about).hasBeenDismissed());
    }

    @Test
    public void backKeyGoesBackInHistoryLeavesForTheBackgroundOnFoot1AndShows440Offline() throws Exception {
        shell.stub.domain.down.add("r2");
        X5Activity activity = shell.launch();
        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        awaitLoads(activity, 2);

        // Back from foot2 goes back in history: a third load, of foot1, and the task stays in
        // front.
        pressBack(activity);
        awaitLoads(activity, 3);
        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        awaitLoads(activity, 4);
        activity.findViewById(R.id.tv_tab2_foot1).performClick();
        awaitLoads(activity, 5);
        // After foot2 and then foot1 (loads 4 and 5), back on foot1 moves the task to the
        // background without loading anything.
        pressBack(activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());

        // A null active network puts the app offline. Back then shows the error layout with code
        // (001) and a status ending in 440 instead of leaving.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pressBack(activity);
        assertEquals(View.VISIBLE, activity.llErrorlayout.getVisibility());
        assertEquals("(001)", activity.tvErrorlayoutErrorCode.getText().toString());
        assertEquals("B-01-01(x)-440", activity.tvErrorlayoutStatus.getText().toString());
    }

    @Test
    public void aPagesWindowOpenShowsTheChildOverThePageAndBackClosesIt() throws Exception {
        shell.stub.domain.down.add("r2");
        // The stub's opens map, foot1 to promo, makes the foot1 page open a window with promo.
        JsonObject opens = new JsonObject();
        opens.addProperty("foot1", "promo");
        shell.stub.domain.store.add("opens", opens);
        X5Activity activity = shell.launch();

        // Waits for promo to be requested once and for the child web view to be added to the main
        // one.
        idleUntil(() -> shell.hits("/site/r1/promo") == 1 && activity.wvWebview.getChildCount() == 1);
        WebView child = (WebView) activity.wvWebview.getChildAt(0);
        assertEquals(shell.site("r1", "promo"), child.getUrl());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, child.getLayoutParams().height);
        assertTrue(child.isShown());

        // Back removes only the child: the main page stays on foot1 and the task stays in front.
        pressBack(activity);
        assertEquals(0, activity.wvWebview.getChildCount());
        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    private static void pressBack(X5Activity activity) {
        // Only the down event is sent. idle then runs whatever that event posts to the main looper
        // before the checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorPageRefreshLocksFor5sAndLaunchesAgainWhileOffline440IsNeverUploaded() throws Exception {
        X5Activity activity = shell.launch();
        // No route is taken down here, so either may win. The status text carries 01 for r1 and 02
        // for r2.
        String route = activity.wvWebview.getUrl().contains("/r1/") ? "01" : "02";
        // Removing foot2 from the stub's pages makes that load fail with 404, which the app
        // reports to the stub once.
        shell.stub.domain.store.getAsJsonObject("pages").remove("foot2");
        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        idleUntil(() -> activity.llErrorlayout.getVisibility() == View.VISIBLE && shell.stub.domain.errors.size() == 1);
        assertEquals("(201)", activity.tvErrorlayoutErrorCode.getText().toString());
        assertEquals("B-01-" + route + "(x)-404", activity.tvErrorlayoutStatus.getText().toString());

        Button refresh = activity.tvErrorlayoutReflash;
        // Tapping refresh disables the button for 5 s with a countdown in its label and launches
        // again. That is the third load, and text2, text3 and text4 are recorded after the two
        // texts from the first launch.
        refresh.performClick();
        idleUntil(() -> !refresh.isEnabled());
        assertEquals(activity.getString(R.string.btn_errorReflash, "(5)"), refresh.getText().toString());
        awaitLoads(activity, 3);
        assertEquals(View.GONE, activity.llErrorlayout.getVisibility());
        assertEquals(View.VISIBLE, activity.clWeblayout.getVisibility());
        assertEquals(Arrays.asList(activity.getString(R.string.loading_miss_text2), activity.getString(R.string.loading_miss_text3),
                activity.getString(R.string.loading_miss_text4)), shell.loadingTexts.subList(2, 5));
        // Five seconds of main-looper time end the lock and clear the countdown from the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(refresh.isEnabled());
        assertEquals(activity.getString(R.string.btn_errorReflash, ""), refresh.getText().toString());

        // Offline, refresh gives (001) and A-01-00-440, and the stub's error count stays at 1, so
        // this error is not sent.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.performClick();
        idleUntil(() -> activity.llErrorlayout.getVisibility() == View.VISIBLE);
        assertEquals("(001)", activity.tvErrorlayoutErrorCode.getText().toString());
        assertEquals("A-01-00-440", activity.tvErrorlayoutStatus.getText().toString());
        assertEquals(1, shell.stub.domain.errors.size());
    }
}
