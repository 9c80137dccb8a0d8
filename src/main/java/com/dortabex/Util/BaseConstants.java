/*
 * Holds app-wide settings as static fields grouped in nested classes: preload file names, numeric
 * error codes, durations in milliseconds, runtime flags and counters, server URLs and match
 * keywords. Many fields are not final, so any code can change them at runtime and every reader
 * sees the new value; RoutesAdapter, for instance, reads IS_DEBUG_ENABLED and mIsCDNUsable on each
 * bind. PreloadFile.init must run before preloadFilePath is read, because that field starts null.
 */
package com.dortabex.Util;

import android.content.Context;

import com.dortabex.api.response.UrlData;

import java.io.File;
import java.util.ArrayList;

public class BaseConstants {

    /**
     * One shared, mutable UrlData instance that any class can read or replace.
     */
    public static UrlData mUrlData = new UrlData();

    /**
     * Order values kept as two-digit strings.
     */
    public static String mMjOrder = "01";
    public static String mUrlOrder = "01";

    public static class PreloadFile {

        public static String assetsFile = "dist.zip";
        public static String appConfig = "appConfig.txt";
        public static String indexHtml = "index.html";
        /**
         * Both this and dist are paths under the "dist/" prefix.
         */
        public static String downloadResource = "dist/appResource.zip";
        public static String dist = "dist/";
        public static String appPatchUrl = "";

        public static File preloadFilePath;

        //zip error file list
        public static ArrayList<String> downloadErrorList = new ArrayList<String>();

        public static void init(Context ctx) {
            // getExternalFilesDir may return null when storage is unavailable, and the
            // concatenation would then build the relative path "null/preload-res".
            preloadFilePath = new File(ctx.getExternalFilesDir(null)
                    + File.separator + "preload-res");
        }
    }

    public static class ErrorCode {
        /**
         * Codes are grouped by range: 1 and 2 for the network, 1xx for MJ, 2xx for the rent
         * website, 3xx for payment, and 500 for Android.
         */
        public static final int ErrorCode_Network_Error = 1;
        public static final int ErrorCode_Network_Unstable = 2;
        public static final int ErrorCode_AndroidError = 500;
        public static final int ErrorCode_MJ_Error = 101;
        public static final int ErrorCode_MJ_NotRegion = 102;
        public static final int ErrorCode_MJ_TimeOut = 103;
        public static final int ErrorCode_RentWebsite_Error = 201;
        public static final int ErrorCode_RentWebsite_TimeOut = 202;
        public static final int ErrorCode_Payment_Null = 301;

        /**
         * A separate run of codes, 440 to 443.
         */
        public static final int HTTP_NO_NETWORK = 440;
        public static final int HTTP_NO_MAIN_URL = 441;
        public static final int HTTP_NO_CRITICAL_RESOURCE = 442;
        public static final int WEB_LoadingOver60s = 443;
    }


    public static class TimeSetting {

        /**
         * 5*60*1000 is 300000 ms, or five minutes.
         */
        public static int DOMAIN_EVALUATE_DELAY =  5*60*1000;
        /**
         * 12*60*60*1000 is computed in int arithmetic and equals 43200000, well inside the int
         * range, before it is widened to long.
         */
        public static long REGULAR_REFRESH_DOMAIN_LIST_DURATION = 12 * 60 * 60 * 1000;
        /**
         * A ten-minute window of 600000 ms; ProcessUtil uses it as the usage-stats lookback.
         */
        public static final long DETECT_ACTIVE_BG_PROCESS_DURATION = 10 * 60 * 1000;
        public static final long ERROR_LAYOUT_DELAY_DURATION = 300;
        public static final long REGULAR_BACKUP_DURATION = 3 * 1000;
        public static final int MAX_WAKE_LOCK_KEEP_DURATION = 30 * 1000;
        public static final int WebTimeover = 60 * 1000;  //1min

        public static final int NETWORK_REQUEST_TIMEOUT_30s = 30 * 1000;
        public static final int NETWORK_REQUEST_TIMEOUT_3s = 3 * 1000;
        public static final long BACK_KEY_DELAY = 500;
        public static final long SORTING_DNS_CHECK_INTERVAL = 500;
        public static final int LoadingDelay = 1000;    //1sec
        public static final int clickSpaceTime = 2;
        /**
         * RoutesAdapter compares a route's total response time against these: up to 3000 ms is
         * level 0, up to 5000 ms is level 1, and anything above is level 2.
         */
        public static final long Routes_level1 = 3 * 1000;  //3sec
        public static final long Routes_level2 = 5 * 1000;  //5sec
        public static final int ERRORREFALSH_LOCKTIME = 5*1000;
    }

    public static class AppInfo {
        /**
         * Mutable counters, shared process-wide.
         */
        public static int MAX_CRASH_TORRENT_COUNT = 2;
        public static int CRASH_TORRENT_COUNT = 0;
        public static int AppOpenCount = 0;
        public static final int ENABLE_CLICK_COUNT = 5;
        public static final int CLEAR_CACHEWEBVIEW_REOPEN_COUNT = 2;
        public static final int WEBVIEW_MINIMUM_VISIBLE_PROGRESS = 95;
        public static String APP_PATCHVERSION = "";
        /**
         * When true, RoutesAdapter makes every route row clickable for a diagnostic toast.
         */
        public static boolean IS_DEBUG_ENABLED = false;

        public static Boolean WebContentsOpen = true;
        public static boolean IS_USE_NEW_FOOT_LAYOUT = true;
        public static int MAX_NAV_URL_HIST_COUNT = 5;

        /*** CDN STATUS ***/
        public static Boolean mIsCDNUsable = true;
        public static Boolean CDNFIRSTPING = true;
    }

    public static class Network {
        public static final String ErrorWeb = "about:blank";
        public static final String IPnull = "0.0.0.0";
    }

    public static class API {
        /**
         * Four base URLs in the shown code; the array is not final, so it can be replaced at
         * runtime.
         */
        public static String[] MULTI_MJ_URLS = {
                "http://app1.example:9090",
                "http://app2.example:9090",
                "http://app3.example:9090",
                "http://app4.example:9090",
        };
        public static String DUMMY_URL = "http://www.dummy.com";
        public static String ExportDns_URL = "https://YOUR_ACCOUNT_IDhttp1.dns.wangsu.com/";
    }

    public static class Keyword {
        public static String AllPassWebKeyword = "chunk-vendors";
        public static String AllPassWebKeyword2 = "thriveGame";
        public static String EVALUATE_MAINTAIN_WEB_RES_FILE_NAME = "myConfig.js";
        public static String Payment_Keyword = "payments";
        public static String BtnColor_Keyword = "adv_color";
        /**
         * The list starts empty and btnColor starts as a zero-length array.
         */
        public static ArrayList<String> keywords  = new ArrayList<String>();
        public static String[] btnColor = {};
    }
}
