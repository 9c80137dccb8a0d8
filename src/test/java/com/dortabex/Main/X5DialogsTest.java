/*
 * Robolectric tests of the dialogs and popups around X5Activity, driven through Shell and its stub
 * server. They cover the foot-page ad popup and snackbar, the forced upgrade dialog, the features
 * dialog that ranks routes, switches route and clears, auto switching by DomainEvaluateService,
 * the page file chooser and the long-press screenshot save. Robolectric records started activities
 * and services instead of running them, so the helpers started and nextEvaluation pull intents off
 * the shadows, and tests build popups or services from those intents themselves.
 */
package com.dortabex.Main;

import static com.dortabex.Main.Shell.awaitLoads;
import static com.dortabex.Main.Shell.idleUntil;
import static com.dortabex.Main.Shell.routeButton;
import static com.dortabex.Main.Shell.routeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortabex.Dialog.AdDialog;
import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.services.DomainEvaluateService;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class X5DialogsTest {

    private Shell shell;

    @Before
    public void setUp() throws Exception {
        shell = new Shell();
        // r2 is down unless a test brings it back, so launches settle on r1.
        shell.stub.domain.down.add("r2");
    }

    @After
    public void tearDown() {
        shell.stop();
    }

    @Test
    public void footAdsOpenThePopupAndShowTheSnackbarWhoseButtonLoadsItsUrl() throws Exception {
        X5Activity activity = shell.launch();

        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        awaitLoads(activity, 2);
        // The ad popup is an activity started with the ad's image, target URL and page name as
        // extras.
        Intent ad = started(activity, AdDialog.class.getName());
        assertEquals(shell.stub.url() + "/img/ad2.png", ad.getStringExtra("ad_image"));
        assertEquals(shell.site("r1", "promo"), ad.getStringExtra("ad_url"));
        assertEquals("foot2", ad.getStringExtra("ad_pagename"));
        // Robolectric only records the start, so the popup is built from the captured intent.
        AdDialog popup = Robolectric.buildActivity(AdDialog.class, ad).setup().get();
        popup.findViewById(R.id.iv_ad_image).performClick();
        awaitLoads(activity, 3);
        assertEquals(shell.site("r1", "promo"), activity.wvWebview.getUrl());
        // Tapping the image loads the ad URL in the main webview and finishes the popup.
        assertTrue(popup.isFinishing());

        activity.findViewById(R.id.tv_tab2_foot3).performClick();
        awaitLoads(activity, 4);
        // The snackbar is added to clWeblayout after the foot3 load, so the test waits for its
        // message view to appear.
        idleUntil(() -> activity.clWeblayout.findViewById(R.id.snackbar_message) != null);
        assertEquals("New promotions this week", ((TextView) activity.clWeblayout.findViewById(R.id.snackbar_message)).getText().toString());
        TextView button = activity.clWeblayout.findViewById(R.id.snackbar_btn);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        awaitLoads(activity, 5);
        assertEquals(shell.site("r1", "promo"), activity.wvWebview.getUrl());
    }

    @Test
    public void anUpgradeAbove4EvenInThreePartsWithAValidUrlAsksToUpdateThenOpensTheUrlAndCloses() throws Exception {
        String apk = shell.stub.url() + "/download/app.apk";
        // A three-part version, 4.0.1, with a reachable URL must trigger the upgrade prompt at
        // launch.
        shell.app.addProperty("upgrade_version", "4.0.1");
        shell.app.addProperty("upgrade_url", apk);
        X5Activity activity = shell.launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so the user must answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button is the update choice: it opens the URL and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
        // A null class name takes the first started activity that is not a permission request,
        // here the ACTION_VIEW for the APK.
        Intent view = started(activity, null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
    }

    @Test
    public void featuresListTheProbedRoutesBestFirstSwitchRouteAndClearRestartsTheLaunch() throws Exception {
        shell.stub.domain.down.remove("r2");
        shell.app.getAsJsonArray("routes").add("r3");
        // r2 answers and r3 is added down, giving three routes to rank.
        shell.stub.domain.down.add("r3");
        X5Activity activity = shell.launch();
        String current = activity.wvWebview.getUrl().contains("/r1/") ? "1" : "2";
        String other = current.equals("1") ? "2" : "1";

        activity.findViewById(R.id.tv_tab2_features).performClick();
        // Row 0 repeats the route in use; rows 1 to 3 rank all three routes. The rows are read as
        // "label|name|note", and the down r3 comes last, marked Error.
        idleUntil(() -> routeRows(activity).size() == 4);
        List<String> rows = routeRows(activity);
        assertEquals("In use|Route " + current + "|", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).matches("Fastest\\|Route [12]\\|Recommended"));
        assertTrue(rows.get(2), rows.get(2).matches("\\|Route [12]\\|"));
        assertEquals("|Route 3|Error", rows.get(3));

        View otherRoute = routeButton(activity, "Route " + other);
        // The other route's button is enabled, since that route answers.
        assertTrue(otherRoute.isEnabled());
        otherRoute.performClick();
        awaitLoads(activity, 2);
        assertEquals(shell.site("r" + other, "foot1"), activity.wvWebview.getUrl());
        // Switching closes the features dialog and clears featureDialog.
        assertNull(activity.featureDialog);
        String script = "/site/r" + other + "/js/chunk-vendors.js";
        assertEquals(1, shell.hits(script));

        // The old route is marked down, so the probe run by clear keeps the route just switched
        // to.
        shell.stub.domain.down.add("r" + current);
        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> routeRows(activity).size() == 4);
        activity.tvFeaturesClear.performClick();
        awaitLoads(activity, 3);
        assertEquals(shell.site("r" + other, "foot1"), activity.wvWebview.getUrl());
        // the page's script was cached with the route's page; after clear it is fetched again
        assertEquals(2, shell.hits(script));
        // The restart after clear shows loading texts 2, 3 and 4 in order, recorded at positions 2
        // to 4.
        assertEquals(Arrays.asList(activity.getString(R.string.loading_miss_text2), activity.getString(R.string.loading_miss_text3),
                activity.getString(R.string.loading_miss_text4)), shell.loadingTexts.subList(2, 5));
    }

    @Test
    public void withADownRouteTheRoutesWhoseDomainAnswersRankAheadOfIt() throws Exception {
        shell.app.getAsJsonArray("routes").add("r3");
        // Only r3's cdn is down while its domain answers, so r3 ranks ahead of r2, which is fully
        // down from setUp.
        shell.stub.domain.down.add("r3/cdn");
        X5Activity activity = shell.launch();

        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> routeRows(activity).size() == 4);
        assertEquals("|Route 2|Error", routeRows(activity).get(3));
    }

    @Test
    public void autoSwitchIsSavedAndDomainEvaluationFindsTheBetterRouteOnItsDelayWhileInTheForeground() throws Exception {
        X5Activity activity = shell.launch();
        shell.stub.domain.down.remove("r2");
        // After launching on r1, the routes are swapped so the evaluation finds r2 better.
        shell.stub.domain.down.add("r1");
        // on by default; the service refreshes the route list on its first run, then probes the routes
        for (int run = 0; run < 2 && !activity.mIsDnsChanged; run++) {
            Intent service = nextEvaluation();
            Robolectric.buildService(DomainEvaluateService.class, service).create().startCommand(0, 1);
            // Each run is polled for at most 100 × 20 ms, stopping early once mIsDnsChanged is
            // set.
            for (int i = 0; i < 100 && !activity.mIsDnsChanged; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // The change takes effect on the next page: foot1 now loads from r2.
        activity.findViewById(R.id.tv_tab2_foot1).performClick();
        awaitLoads(activity, 2);
        assertEquals(shell.site("r2", "foot1"), activity.wvWebview.getUrl());

        shell.controller.pause().stop();
        // No evaluation is scheduled while the activity is stopped; resuming schedules one again.
        assertNull(nextEvaluation());
        shell.controller.start().resume();
        assertNotNull(nextEvaluation());

        activity.findViewById(R.id.tv_tab2_features).performClick();
        // The auto-switch toggle starts checked, so one click turns it off.
        idleUntil(() -> activity.featureDialog != null && activity.swFeaturesAutoSwitch.isChecked());
        activity.swFeaturesAutoSwitch.performClick();
        // Turning it off saves autoRoutes as false, and no further evaluation is started.
        idleUntil(() -> !(Boolean) SharePreferenceUtils.get("autoRoutes", true));
        assertNull(nextEvaluation());
    }

    @Test
    public void aFilePickedForAPagesFileInputReachesItsCallback() throws Exception {
        X5Activity activity = shell.launch();
        Uri[] picked = {null};
        // Calls the chrome client's file chooser directly, with a callback that stores the picked
        // URI.
        activity.wvWebview.getWebChromeClient().openFileChooser(uri -> picked[0] = uri, "image/*", "");
        // Item 1 of the dialog it shows starts the picker activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;

        Uri file = Uri.parse("content://media/external/images/media/7");
        // Returning the picker's result with a content URI must hand that URI to the page's
        // callback.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0]);
    }

    @Test
    public void longPressSavesAScreenshotToTheGalleryWithPermissionAndAsksForItWithout() throws Exception {
        X5Activity activity = shell.launch();
        // Drains activities started during launch, so the next one seen is the permission request.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));

        saveScreenshot(activity);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Without the permission, the save asks for write access and writes no file.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.getStringArrayExtra("KEY_INPUT_PERMISSIONS")));
        assertFalse(gallery.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveScreenshot(activity);
        // With the permission granted, the save ends with a toast; the test waits for it before
        // listing the gallery folder.
        idleUntil(() -> activity.getString(R.string.x5_screenshot_saved).equals(ShadowToast.getTextOfLatestToast()));
        String[] saved = gallery.list();
        assertEquals(1, saved.length);
        // Exactly one non-empty file named screenshot_ followed by digits and .png.
        assertTrue(saved[0], saved[0].matches("screenshot_\\d+\\.png") && new File(gallery, saved[0]).length() > 0);
    }

    private static void saveScreenshot(X5Activity activity) throws InterruptedException {
        // The long press must be consumed (return true) and opens the save menu dialog.
        assertTrue(activity.llFulllayout.performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        idleUntil(menu::isShowing);
        menu.findViewById(R.id.tv_saveimage_save).performClick();
        // The menu closes once save is clicked.
        idleUntil(() -> !menu.isShowing());
    }

    /** The evaluation service as started after DOMAIN_EVALUATE_DELAY, or null. */
    private static Intent nextEvaluation() throws InterruptedException {
        // Advances the main looper's clock past the delay, then polls for up to 25 × 20 ms for the
        // service start to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseConstants.TimeSetting.DOMAIN_EVALUATE_DELAY));
        for (int i = 0; i < 25; i++) {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) return service;
            Thread.sleep(20);
        }
        return null;
    }

    /** The next activity started whose component is the given class (any, when null), past the permission request. */
    private static Intent started(X5Activity activity, String className) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? null : i.getComponent().getClassName();
            // Permission request activities are skipped by their class name containing
            // "permission". Every intent passed over is consumed from the queue.
            if (className == null ? !String.valueOf(name).contains("permission") : className.equals(name)) return i;
        }
        // Fails the test when no matching start is queued.
        throw new AssertionError("not started: " + className);
    }
}
