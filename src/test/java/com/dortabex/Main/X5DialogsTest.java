package com.dortabex.Main;

import static com.dortabex.Main.Shell.awaitLoads;
import static com.dortabex.Main.Shell.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortabex.Dialog.AdDialog;
import com.dortabex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class X5DialogsTest {

    private Shell shell;

    @Before
    public void setUp() throws Exception {
        shell = new Shell();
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
        Intent ad = started(activity, AdDialog.class.getName());
        assertEquals(shell.stub.url() + "/img/ad2.png", ad.getStringExtra("ad_image"));
        assertEquals(shell.site("r1", "promo"), ad.getStringExtra("ad_url"));
        assertEquals("foot2", ad.getStringExtra("ad_pagename"));
        AdDialog popup = Robolectric.buildActivity(AdDialog.class, ad).setup().get();
        popup.findViewById(R.id.iv_ad_image).performClick();
        awaitLoads(activity, 3);
        assertEquals(shell.site("r1", "promo"), activity.wvWebview.getUrl());
        assertTrue(popup.isFinishing());

        activity.findViewById(R.id.tv_tab2_foot3).performClick();
        awaitLoads(activity, 4);
        idleUntil(() -> activity.clWeblayout.findViewById(R.id.snackbar_message) != null);
        assertEquals("New promotions this week", ((TextView) activity.clWeblayout.findViewById(R.id.snackbar_message)).getText().toString());
        TextView button = activity.clWeblayout.findViewById(R.id.snackbar_btn);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        awaitLoads(activity, 5);
        assertEquals(shell.site("r1", "promo"), activity.wvWebview.getUrl());
    }

    @Test
    public void anUpgradeAbove4WithAValidUrlAsksToUpdateThenOpensTheUrlAndCloses() throws Exception {
        String apk = shell.stub.url() + "/download/app.apk";
        shell.app.addProperty("upgrade_version", "4.1");
        shell.app.addProperty("upgrade_url", apk);
        X5Activity activity = shell.launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
        Intent view = started(activity, null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
    }

    /** The next activity started whose component is the given class (any, when null), past the permission request. */
    private static Intent started(X5Activity activity, String className) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? null : i.getComponent().getClassName();
            if (className == null ? !String.valueOf(name).contains("permission") : className.equals(name)) return i;
        }
        throw new AssertionError("not started: " + className);
    }
}
