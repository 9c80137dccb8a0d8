/*
 * Parses the JSON a page script passes to the one script-callable method, answers a CacheModule
 * get from the app's shared preferences and returns an empty string for anything else, including
 * text that fails to parse.
 */
package com.dortabex.webview;

import android.webkit.JavascriptInterface;

import com.dortabex.Util.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The script interface "AppBridge" the pages (and the localStorage scripts) call:
 * invoke('{"service":"CacheModule","method":"get","data":{"key":K}}') gives the app's stored string for K.
 * Anything else gives "".
 */
public class AppBridge {

    public static final String NAME = "AppBridge";

    @JavascriptInterface
    public String invoke(String json) {
        try {
            JSONObject request = new JSONObject(json);
            if ("CacheModule".equals(request.optString("service")) && "get".equals(request.optString("method"))) {
                // A request without a data object or key throws JSONException here, which is
                // caught below, so the call still ends with "".
                String key = request.getJSONObject("data").getString("key");
                // String.valueOf turns whatever the preferences hold into text; a missing key
                // gives the "" default.
                return String.valueOf(SharePreferenceUtils.get(key, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
