/*
 * Narrows a list of permissions down to those the activity does not hold yet, using one shared
 * instance that keeps no state.
 */
package com.melverex.kangliadmin.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check; the callers ask for the denied ones themselves.
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    /** The permissions not granted yet; empty when all are. */
    public String[] checkDeniedPermission(String[] permissions, Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // The result keeps the input order, so it can be passed straight to a permission
            // request. An empty input gives an empty array.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
