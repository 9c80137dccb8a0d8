/*
 * Stand-in for Tencent X5's WebStorage (com.tencent.smtt.sdk): the pages' stored data. The stand-in web
 * view runs no script, so pages store nothing and there is nothing to delete.
 */
package com.tencent.smtt.sdk;

public class WebStorage {

    private static final WebStorage sInstance = new WebStorage();

    public static WebStorage getInstance() {
        return sInstance;
    }

    public void deleteAllData() {
    }
}
