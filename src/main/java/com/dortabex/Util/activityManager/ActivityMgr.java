/*
 * A static registry driven by activity lifecycle callbacks; init must run before any getter
 * returns something useful. Once it has run, every created activity is kept in creation order
 * until it is destroyed. The last one created or resumed is treated as the top. A counter of
 * started minus stopped activities tells foreground from background.
 */
package com.dortabex.Util.activityManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (fed by init from the Application): the top one serves as the context
 * for dialogs and starts, and the started count tells whether the app is in the foreground.
 */
public class ActivityMgr {

    private static Application sApp;
    private static final List<Activity> sActivities = new ArrayList<>();
    private static Activity sTagActivity;
    private static int sStartedCount = 0;

    public static void init(Application app) {
        sApp = app;
        sActivities.clear();
        sTagActivity = null;
        sStartedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
                // A new activity becomes the top at once, even before it resumes.
                sTagActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTagActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted. For example, moving from A to B goes from 1 to 2
                // when B starts, then back to 1 when A stops, so the count does not touch 0 in
                // between.
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
                if (sTagActivity == activity) {
                    // Falls back to the last created activity still alive, not the last resumed
                    // one, or to null when none remain.
                    sTagActivity = sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
                }
            }
        });
    }

    public static Application getApplication() {
        return sApp;
    }

    /** The activity on top: the last one resumed, or created, that is not destroyed. */
    public static Activity getTagActivity() {
        return sTagActivity;
    }

    /** True while one of the app's activities is started (the app is in the foreground). */
    public static boolean appIsFont() {
        return sStartedCount > 0;
    }
}
