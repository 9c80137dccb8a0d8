/*
 * Stand-in for Tencent X5's CookieSyncManager (com.tencent.smtt.sdk). CookieManager keeps its cookies in
 * memory and the web view reads them from there, so sync has nothing left to write.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return sInstance;
    }

    public void sync() {
    }
}
