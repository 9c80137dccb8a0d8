/*
 * Formats times as local yyyy-MM-dd HH:mm:ss strings. Package details come from the application
 * held by ActivityMgr, so ActivityMgr.init must have run first.
 */
package com.dortabex.Util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dortabex.Util.activityManager.ActivityMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's version and install times, and the time now, as shown on the about and error screens. */
public class PackageMgr {

    private static String format(long time) {
        // A new formatter on every call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    private static PackageInfo info() {
        try {
            return ActivityMgr.getApplication().getPackageManager().getPackageInfo(ActivityMgr.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The empty PackageInfo gives a null version name and times of 0, which format as the
            // epoch in local time.
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        return info().versionName;
    }

    public static String getFirstInstallTime() {
        return format(info().firstInstallTime);
    }

    public static String getLastUpdateTime() {
        return format(info().lastUpdateTime);
    }

    public static String getNowTime() {
        return format(System.currentTimeMillis());
    }
}
