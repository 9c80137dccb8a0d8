/*
 * Stand-in for Tencent X5's WebStorage (com.tencent.smtt.sdk): the pages' stored data, here the localStorage of
 * each origin (scheme://host:port), in memory. The web view reads and writes it for the scripts it answers.
 */
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebStorage {

    private static final WebStorage sInstance = new WebStorage();

    private final Map<String, Map<String, String>> localStorage = new HashMap<>();

    public static WebStorage getInstance() {
        return sInstance;
    }

    /** The origin's localStorage, in the order its keys were first set; lock it while using it. */
    synchronized Map<String, String> localStorage(String origin) {
        Map<String, String> storage = localStorage.get(origin);
        if (storage == null) {
            storage = new LinkedHashMap<>();
            localStorage.put(origin, storage);
        }
        return storage;
    }

    public synchronized void deleteAllData() {
        for (Map<String, String> storage : localStorage.values()) {
            synchronized (storage) {
                storage.clear();
            }
        }
    }
}
