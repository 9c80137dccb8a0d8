/*
 * Robolectric start command. It serves the app from a stub server, launches SplashActivity with a
 * launcher intent and keeps following each activity the splash screen starts until another screen
 * is up. It then prints that screen's class name and its visible texts. run() sets the static API
 * URLs in BaseConstants before launching, so the splash screen's domain check reaches either the
 * stub or a dead address.
 */
package com.melverex.kangliadmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortabex.Util.BaseConstants;
import com.melverex.kangliadmin.AdminStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): starts the stub server, points the app's settings at it, launches
 * SplashActivity as the launcher does, follows the app to the screen it opens and prints that screen.
 * -Ddomain=fail makes every domain refuse (the app then opens the login screen after 3 s).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only the exact value "fail" selects the refusing domain. An absent property or any other
        // value uses the stub.
        System.out.println(run(!"fail".equals(System.getProperty("domain"))));
    }

    /** The screen the app reaches: its activity and visible texts, one a line. */
    public static String run(boolean domainOk) throws Exception {
        StubServer stub = AdminStub.start();
        // Started and stopped at once, so its url has no server behind it and every connection to
        // it is refused.
        StubServer refusing = StubServer.start(0);
        refusing.stop();
        // Only the domain list changes with domainOk. The DNS export URL always points at the live
        // stub.
        BaseConstants.API.MULTI_MJ_URLS = new String[]{(domainOk ? stub : refusing).url() + "/mj"};
        BaseConstants.API.ExportDns_URL = stub.url() + "/exportDns/";
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            Activity screen = controller.get();
            // Up to 300 rounds of about 100 ms looper time each. The loop stops as soon as the
            // current screen is no longer SplashActivity, so a screen the splash starts is built
            // and becomes the new current screen.
            for (int i = 0; i < 300 && screen instanceof SplashActivity; i++) {
                idle();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    // The started intent names its target only by class name, so the class is
                    // resolved by reflection before Robolectric builds it.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    controller = Robolectric.buildActivity(type, next).setup();
                    screen = controller.get();
                }
            }
            // Twenty more rounds, two seconds of looper time, let the reached screen finish its
            // own loading before its texts are read.
            for (int i = 0; i < 20; i++) idle();
            StringBuilder out = new StringBuilder(screen.getClass().getName()).append('\n');
            texts(screen.getWindow().getDecorView(), out);
            // The screen is taken down only after its texts have been captured.
            controller.pause().stop().destroy();
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // the screen's own requests (e.g. permissions) are not followed
            }
            return out.toString();
        } finally {
            stub.stop();
        }
    }

    private static void idle() throws InterruptedException {
        // Advances the main looper's clock and runs the tasks that come due. The real sleep gives
        // background network threads time to answer and post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /**
     * Depth-first walk that skips invisible views together with their whole subtree. An empty
     * EditText contributes its hint instead, which is how the login screen's empty fields print as
     * "请输入账号" and "请输入密码". Views that are neither TextViews nor ViewGroups print nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) out.append("  ").append(shown).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
