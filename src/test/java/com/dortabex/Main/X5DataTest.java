/*
 * Robolectric tests that launch X5Activity through a Shell harness and its stub server, then check
 * what the app uploads and stores. They cover the page error report and the trace log sent once
 * per route change, the cookie and localStorage backup restored on another route, patch downloads
 * with a retry of failed files, and webview cache clearing by launch count or server flag. Each
 * test clicks views, then waits with idleUntil or awaitLoads before asserting. State is shared
 * across steps through SharePreferenceUtils, the static BaseConstants.PreloadFile fields and the
 * CookieManager singleton, so the order of steps within a test matters.
 */
package com.dortabex.Main;

import static com.dortabex.Main.Shell.awaitLoads;
import static com.dortabex.Main.Shell.idleUntil;
import static com.dortabex.Main.Shell.routeButton;
import static com.dortabex.Main.Shell.routeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class X5DataTest {

    /**
     * A new Shell for every test, built in setUp and stopped in tearDown.
     */
    private Shell shell;

    @Before
    public void setUp() throws Exception {
        shell = new Shell();
        // With r2 down by default, a launch settles on r1; tests that need both routes remove it
        // again.
        shell.stub.domain.down.add("r2");
    }

    @After
    public void tearDown() {
        // Stops the Shell from setUp so the next test starts against a new one.
        shell.stop();
    }

    @Test
    public void aPageErrorIsUploadedWithItsFieldsAndTheTraceLogOncePerDnsChange() throws Exception {
        X5Activity activity = shell.launch();
        // Removing foot2 from the stub's pages makes the next click on that tab fail, which the
        // app reports as exactly one error upload.
        shell.stub.domain.store.getAsJsonObject("pages").remove("foot2");
        activity.findViewById(R.id.tv_tab2_foot2).performClick();
        // The upload runs off the main thread, so the test polls until the stub has recorded it.
        idleUntil(() -> shell.stub.domain.errors.size() == 1);

        Map<String, String> error = shell.stub.domain.errors.get(0);
        String foot1 = shell.site("r1", "foot1"), foot2 = shell.site("r1", "foot2");
        assertEquals(activity.getString(R.string.app_name), error.get("appName"));
        assertEquals("201", error.get("errorCode"));
        assertEquals("B-01-01(x)-404", error.get("statusStr"));
        assertEquals("", error.get("statusExceptionStr"));
        assertEquals("127.0.0.1", error.get("clientIp"));
        // nowTime is checked by its yyyy-MM-dd HH:mm:ss shape only, since its value depends on the
        // clock.
        assertTrue(error.get("nowTime"), error.get("nowTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // timeList is the first two entries of mainModel.list joined by a comma.
        assertEquals(activity.mainPresenter.mainModel.list.get(0) + "," + activity.mainPresenter.mainModel.list.get(1), error.get("timeList"));
        assertEquals(foot2, error.get("dnsHost"));
        assertEquals("[" + shell.stub.url() + "]", error.get("domainList"));
        // Navigation history runs newest first: foot2, then foot1, the same order
        // Utils.getNavigationHistory(0, ...) returns.
        assertEquals("[" + foot2 + ", " + foot1 + "]", error.get("navHistory"));
        assertEquals(Arrays.asList(foot2, foot1), Utils.getNavigationHistory(0, activity.wvWebview));
        assertEquals("127.0.0.1", error.get("dnsIp"));
        assertEquals("UNKNOWN", error.get("bandwidthQuality"));
        assertEquals("127.0.0.1", error.get("exportDns"));
        // No trace log yet: one is sent only after the route changes.
        assertEquals(0, shell.stub.domain.traces.size());

        // r1 fails, r2 is back: clear moves the shell to r2, and the first page there sends the trace log
        shell.stub.domain.down.remove("r2");
        // Swapping the routes, so the probe run by clear can only pick r2.
        shell.stub.domain.down.add("r1");
        activity.findViewById(R.id.tv_tab2_features).performClick();
        // The features dialog is built asynchronously, so its clear button is only clicked once
        // featureDialog is set.
        idleUntil(() -> activity.featureDialog != null);
        activity.tvFeaturesClear.performClick();
        idleUntil(() -> shell.stub.domain.traces.size() == 1);
        assertEquals(shell.site("r2", "foot1"), activity.wvWebview.getUrl());
        Map<String, String> trace = shell.stub.domain.traces.get(0);
        assertEquals(activity.getString(R.string.app_name), trace.get("appName"));
        assertEquals(shell.stub.url(), trace.get("domain"));
        assertTrue(trace.get("loadTime"), trace.get("loadTime").matches("\\d+\\.\\d{3}"));
        assertEquals(shell.stub.url() + "/mj", trace.get("mjUrl"));
        // Undoes the JSON escaping of slashes and replaces every timing with T, so the records
        // compare exactly whatever the timings were.
        String records = trace.get("cdnRecords").replace("\\/", "/").replaceAll("\\d+\\.\\d{3}", "T");
        String url = "{\"url\":\"" + shell.stub.url() + "\",\"cdn\":\"";
        // r2's cdn comes first with a measured time, and r1's comes last with "-1", the time
        // recorded for the route that was down.
        assertEquals("[" + url + shell.site("r2", "cdn") + "\",\"time\":\"T\"}," + url + shell.site("r1", "cdn") + "\",\"time\":\"-1\"}]", records);

        activity.findViewById(R.id.tv_tab2_foot3).performClick();
        // A further page on the same route must not send a second trace, so the count is checked
        // only after the foot3 load has finished.
        awaitLoads(activity, 4);
        assertEquals(1, shell.stub.domain.traces.size());
    }

    @Test
    public void cookiesAndLocalStorageAreBackedUpOnPauseAndBeforeFeaturesRestoredOnTheNewRouteAndClearedByClear() throws Exception {
        shell.stub.domain.down.remove("r2");
        // r2 answers again, under the host name localhost, so a cookie set on one route's host is
        // not seen on the other unless the app restores it.
        shell.stub.domain.hosts.put("r2", "localhost");
        X5Activity activity = shell.launch();
        // The launch may settle on either route, so the test reads which one it is and switches to
        // the other.
        String from = activity.wvWebview.getUrl().contains("/r1/") ? "r1" : "r2", to = from.equals("r1") ? "r2" : "r1";
        String session = CookieManager.getInstance().getCookie(shell.site(from, "foot1"));
        assertTrue(session, session.matches("session=\\d+"));
        // The value of sid holds a semicolon. The key theme is not among the keys the app backs
        // up.
        eval(activity, "localStorage.setItem('sid', 'S1;v2'); localStorage.setItem('tid', 'T1'); localStorage.setItem('theme', 'dark')");

        shell.controller.pause();
        // On pause the values are joined with ";", and a semicolon inside a value is
        // percent-encoded: "S1;v2" and "T1" become "S1%3Bv2;T1". theme is left out.
        idleUntil(() -> "S1%3Bv2;T1".equals(SharePreferenceUtils.get("storage_vals", "")));
        assertEquals(session, SharePreferenceUtils.get("cookie", ""));
        assertEquals("sid;tid", SharePreferenceUtils.get("storage_keys", ""));
        shell.controller.resume();
        // tid changes after the pause backup; opening features must back it up again.
        eval(activity, "localStorage.setItem('tid', 'T2')");

        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> routeRows(activity).size() == 3);
        SharePreferenceUtils.put("cookie", "consent; " + session);
        routeButton(activity, "Route " + to.substring(1)).performClick();
        awaitLoads(activity, 2);
        assertEquals(shell.site(to, "foot1"), activity.wvWebview.getUrl());
        assertEquals(session, CookieManager.getInstance().getCookie(shell.site(to, "foot1")));
        // sid comes back decoded with its semicolon. tid is T2, the value at features time, not
        // the T1 saved on pause. theme was never saved, so it is absent.
        assertEquals("\"S1;v2\"", eval(activity, "localStorage.getItem('sid')"));
        assertEquals("\"T2\"", eval(activity, "localStorage.getItem('tid')"));
        assertEquals("null", eval(activity, "localStorage.getItem('theme')"));

        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> activity.featureDialog != null);
        activity.tvFeaturesClear.performClick();
        // Clear wipes the saved cookie, the saved keys and the page's storage, so the server hands
        // out a new session.
        awaitLoads(activity, 3);
        assertEquals("", SharePreferenceUtils.get("cookie", ""));
        assertEquals("", SharePreferenceUtils.get("storage_keys", ""));
        assertEquals("null", eval(activity, "localStorage.getItem('sid')"));
        String fresh = CookieManager.getInstance().getCookie(activity.wvWebview.getUrl());
        assertTrue(fresh, fresh.matches("session=\\d+") && !fresh.equals(session));
    }

    @Test
    public void aNewerPatchDownloadsItsFilesAndTheSameVersionRetriesTheFailedOnesWhileTheLaunchCarriesOn() throws Exception {
        // The first line is the patch version and the rest are file paths. late.js is listed but
        // has no content in the stub, so its download fails.
        shell.stub.domain.store.addProperty("appConfig.txt", "1.0.9\ndist/appResource.zip\ndist/index.html\ndist/js/late.js");
        JsonObject patch = shell.stub.domain.store.getAsJsonObject("patch");
        X5Activity activity = shell.launch();

        File preload = BaseConstants.PreloadFile.preloadFilePath;
        assertEquals(patch.get("index.html").getAsString(), read(new File(preload, "index.html")));
        assertEquals(patch.get("js/chunk-vendors.js").getAsString(), read(new File(preload, "js/chunk-vendors.js")));
        // The failed file is not written, yet the version is still saved and the failed URL is
        // kept as a JSON array for a later retry.
        assertFalse(new File(preload, "js/late.js").exists());
        assertEquals("1.0.9", SharePreferenceUtils.get("patchVersion", ""));
        assertEquals("[\"" + shell.stub.url() + "/js/late.js\"]", SharePreferenceUtils.get("downloadPatchErrorList", ""));

        // late.js becomes available, and the version stays 1.0.9, so clear retries only the failed
        // file and empties the list to "[]".
        patch.addProperty("js/late.js", "var late = 1;");
        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> activity.featureDialog != null);
        activity.tvFeaturesClear.performClick();
        awaitLoads(activity, 2);
        assertEquals("var late = 1;", read(new File(preload, "js/late.js")));
        assertEquals("[]", SharePreferenceUtils.get("downloadPatchErrorList", ""));
        // The launch carries on to foot1 on r1 despite the patch steps.
        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());

        // 1.0.10 is newer than 1.0.9: its files replace the offline ones
        shell.stub.domain.store.addProperty("appConfig.txt", "1.0.10\ndist/appResource.zip\ndist/index.html");
        patch.addProperty("index.html", "<html><body>offline lobby 10</body></html>");
        activity.findViewById(R.id.tv_tab2_features).performClick();
        idleUntil(() -> activity.featureDialog != null);
        activity.tvFeaturesClear.performClick();
        awaitLoads(activity, 3);
        // The new version is saved asynchronously, so it is awaited rather than asserted at once.
        idleUntil(() -> "1.0.10".equals(SharePreferenceUtils.get("patchVersion", "")));
        assertEquals("<html><body>offline lobby 10</body></html>", read(new File(preload, "index.html")));
    }

    @Test
    public void aLaunchCarriesOnWhenThePatchVersionWasSavedButItsDownloadsNeverFinished() throws Exception {
        // A saved patch version with no downloaded files must neither block the launch nor leave
        // download errors behind.
        SharePreferenceUtils.put("patchVersion", "1.0.1");
        X5Activity activity = shell.launch();

        assertEquals(shell.site("r1", "foot1"), activity.wvWebview.getUrl());
        assertEquals(0, BaseConstants.PreloadFile.downloadErrorList.size());
    }

    private static String read(File file) throws IOException {
        // Reads the whole file as UTF-8, to compare it with the stub's patch content.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** What the web view answers to a script. */
    private static String eval(X5Activity activity, String script) throws InterruptedException {
        // A one-element array so the lambda can store the callback's value.
        String[] result = {null};
        activity.wvWebview.evaluateJavascript(script, value -> result[0] = value);
        // The callback arrives through the main looper, so the looper is idled until it is set.
        // Values come back JSON-encoded: a string in quotes, a missing item as "null".
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void everySecondLaunchClearsTheWebViewCaches() throws Exception {
        // Seeded to the flag the server's config serves by default, so only the launch count
        // decides whether the cache is cleared.
        SharePreferenceUtils.put("CleanFlag", "1");
        File stale = staleCacheFile();

        shell.launch();
        assertTrue("the first launch keeps the cache", stale.exists());
        // Destroys the first activity before the second launch; the second launch clears the
        // cache.
        shell.controller.pause().stop().destroy();
        shell.launch();
        assertFalse("the second launch clears it", stale.exists());
    }

    @Test
    public void aCleanFlagChangedOnTheServerClearsTheWebViewCachesAtTheNextLaunch() throws Exception {
        SharePreferenceUtils.put("CleanFlag", "1");
        File stale = staleCacheFile();

        shell.launch();
        assertTrue("an unchanged flag keeps the cache", stale.exists());
        shell.controller.pause().stop().destroy();
        shell.app.addProperty("clean_flag", "9");
        // The launch count is set to 2, so the next launch is the odd third one, where the count
        // alone keeps the cache and only the changed flag clears it.
        SharePreferenceUtils.put("OpenAppCount", 2);
        shell.launch();
        assertFalse("the changed flag clears it on the odd third launch", stale.exists());
    }

    private static File staleCacheFile() throws IOException {
        // A file under the cache's webview_cache folder. createNewFile must return true, proving
        // the file did not exist before.
        File stale = new File(RuntimeEnvironment.getApplication().getCacheDir(), "webview_cache/stale.js");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        return stale;
    }
}
