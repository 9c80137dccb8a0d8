/*
 * Keeps a copy of one site's cookies in a single preference entry so they can be put back later.
 * backupCookie stores the cookie string for the url's domain, and restoreCookie sets each part of
 * it back on the domain of the url it is given. clearCookie drops both the saved copy and all
 * cookies held by the engine. Only one string is kept, so each backup replaces the previous one
 * whatever the domain.
 */
package com.dortabex.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class CustCookieManager {
    /**
     * Created on the first getsInstance call and reused after that.
     */
    private static CustCookieManager sInstance = null;

    public static CustCookieManager getsInstance() {
        if (sInstance == null) {
            sInstance = new CustCookieManager();
        }

        return sInstance;
    }

    public void backupCookie(Context ctx, String url) {
        String domain = Utils.getDomain(url);
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        SharePreferenceUtils.put("cookie", cookieManager.getCookie(domain));
    }

    public void restoreCookie(Context ctx, String url) {
        CookieSyncManager.createInstance(ctx);
        String domain = Utils.getDomain(url);

        CookieManager cookieManager = CookieManager.getInstance();

        // 这里的cookie为自己保存的cookie
        String cookie = (String) SharePreferenceUtils.get("cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            // Each ';'-separated part is set on its own. For example, "a=1; b=2" becomes "a=1" and
            // " b=2", with the leading space kept. A part without '=' is set back as it is.
            String[] allCookie = cookie.split(";");
            for (int i = 0; i < allCookie.length; i++) {
                int index = allCookie[i].indexOf("=");
                // Math.max keeps the substring valid when there is no '=' (index -1). Only the
                // first '=' splits, so "a=1=2" gives name "a" and value "1=2".
                String name = allCookie[i].substring(0, Math.max(index, 0));
                String value = allCookie[i].substring(index + 1);
                String tmp = index < 0 ? value : name + "=" + value;
                cookieManager.setCookie(domain, tmp);
            }
            // Pushes the cookies just set to storage; that is why createInstance ran first in this
            // method.
            CookieSyncManager.getInstance().sync();
        }
    }

    public void clearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        SharePreferenceUtils.remove("cookie");

        // The newer call takes a callback; null means no completion notice is wanted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // API 21
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

}
