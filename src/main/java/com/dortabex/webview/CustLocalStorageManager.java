/*
 * Saves a page's localStorage into app preferences and writes it back later by running JavaScript
 * in the WebView. backupLocalStorage runs a script that returns keys and values as two ';'-joined
 * strings and stores them as storage_keys and storage_vals. The restore script reads its lists
 * from the page's AppBridge CacheModule under those same two names and writes each pair back into
 * localStorage. clearLocalStorage removes the saved lists, the engine's web storage and the
 * current page's localStorage.
 */
package com.dortabex.webview;

import android.text.TextUtils;

import com.dortabex.Util.Constants;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class CustLocalStorageManager {
    /**
     * Created on the first getsInstance call and reused after that.
     */
    private static CustLocalStorageManager sInstance = null;
    /**
     * Keeps every key when the bridge reports is_rent_site as 'true', otherwise only sid and tid.
     * Keys and values are URI-encoded, so a ';' inside them stays apart from the separators, and
     * joined with ';' in matching order, then the leading ';' is stripped. For example, sid=1 and
     * tid=2 give "sid;tid" and "1;2", and a value "a;b" is kept as "a%3Bb".
     */
    private static final String BACKUP_JAVASCRIPT = "javascript:(function() { " +
            "console.log('backup LocalStorage in App'); " +
            "var is_rent_site = AppBridge.invoke(JSON.stringify({service: 'CacheModule', method: 'get', data:{key: 'is_rent_site'}}));" +
            "var local_storage_keys = '';" +
            "var local_storage_vals = '';" +
            "console.log(`is_rent_site = ${is_rent_site}`);" +
            "for (var key in localStorage) { " +
            "  if(is_rent_site === 'true' || key === 'sid' || key == 'tid') {" +
            "    local_storage_keys = local_storage_keys + ';' + encodeURIComponent(key);" +
            "    local_storage_vals = local_storage_vals + ';' + encodeURIComponent(localStorage.getItem(key));" +
            "  }" +
            "}" +
            "console.log(`local_storage_keys = ${local_storage_keys}`);" +
            "console.log(`local_storage_vals = ${local_storage_vals}`);" +
            "local_storage_keys=local_storage_keys.substr(1);" +
            "local_storage_vals=local_storage_vals.substr(1);" +
            "return {storage_keys:local_storage_keys, storage_vals:local_storage_vals}" +
            "})()";
    /**
     * Reads both lists through the bridge's CacheModule, pairs keys and values by position and
     * decodes them. Entries whose value is the text 'null' are skipped.
     */
    private static final String RESTORE_JAVASCRIPT = "javascript:(function(local_storage_keys, local_storage_vals) { " +
            "var local_storage_keys = AppBridge.invoke(JSON.stringify({service: 'CacheModule', method: 'get', data:{key: 'storage_keys'}}));" +
            "var local_storage_vals = AppBridge.invoke(JSON.stringify({service: 'CacheModule', method: 'get', data:{key: 'storage_vals'}}));" +
            "var key_ary = local_storage_keys.split(';');" +
            "var val_ary = local_storage_vals.split(';');" +
            "for(var i = 0; i < key_ary.length ; i++) {" +
            "  if(val_ary[i] === 'null') continue;" +
            "  localStorage.setItem(decodeURIComponent(key_ary[i]), decodeURIComponent(val_ary[i]));" +
            "}" +
            "console.log(`sid = ${localStorage.getItem(\"sid\")}, tid=${localStorage.getItem(\"tid\")}`);" +
            "console.log('LocalStorage restore finished...');" +
            "})()";
    /**
     * Clears only the localStorage of the page loaded in the given WebView.
     */
    private static final String CLEAR_JAVASCRIPT = "javascript:(function() { localStorage.clear();})()";

    public static CustLocalStorageManager getsInstance() {
        if (sInstance == null) {
            sInstance = new CustLocalStorageManager();
        }

        return sInstance;
    }


    /**
     * 保存localStorage
     */
    public void backupLocalStorage(WebView webView) {
        // Stores the app's rent-site flag under the same key that the backup script reads through
        // the bridge.
        SharePreferenceUtils.put("is_rent_site", Constants.IS_RENT_SITE);
        //通过evaluateJavascript的方式，可以获取js中局部变量参数
        webView.evaluateJavascript(BACKUP_JAVASCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // evaluateJavascript hands back the result as JSON text, so a script that returns
                // nothing gives "null". Both cases are skipped and the last saved backup stays.
                if(TextUtils.isEmpty(s) || s.equals("null")) return;
                // The returned object becomes a two-entry map. When no key matches, both strings
                // are empty, and an empty key list later makes restore return early.
                Map<String, String> data = Utils.fromJson(s, new TypeToken<Map<String, String>>(){}.getType());
                SharePreferenceUtils.put("storage_keys", data.get("storage_keys"));
                SharePreferenceUtils.put("storage_vals", data.get("storage_vals"));
            }
        });
    }

    /**
     * 恢复localStorage
     */
    public void restoreLocalStorage(WebView webView) {
        String localStorageKeys = (String) SharePreferenceUtils.get("storage_keys", "");
        String localStorageVals = (String) SharePreferenceUtils.get("storage_vals", "");

        // Nothing has been saved, so no script runs and the page's storage is left as it is.
        if (TextUtils.isEmpty(localStorageKeys)) {
            return;
        }
        String javascript = String.format(RESTORE_JAVASCRIPT, localStorageKeys, localStorageVals);
        webView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // The result is only logged.
                LogUtil.d(s);
            }
        });
    }

    /**
     * 清空 所有key的localStorage
     */
    public void clearLocalStorage(WebView webView) {
        // The saved lists go first, so a later restore finds no keys and returns early.
        SharePreferenceUtils.remove("storage_keys");
        SharePreferenceUtils.remove("storage_vals");
        WebStorage.getInstance().deleteAllData();
        webView.evaluateJavascript(CLEAR_JAVASCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.d(s);
            }
        });
    }
}
