/*
 * Robolectric tests of the app's start path, each run through StartApp.run, which launches the
 * splash screen, follows it to the next screen and returns that screen's class name and visible
 * texts. One run has the domain list pointing at the stub server and the other at a refused
 * address. Saved preferences carry over between runs unless cleared, and the second test depends
 * on that.
 */
package com.melverex.kangliadmin.activity;

import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.api.response.UrlData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Clears saved preferences and replaces BaseConstants.mUrlData so that no cached domain or URL
     * data from an earlier test leaks into this one.
     */
    @Before
    public void setUp() {
        // a fresh install in a fresh process
        SharePreferenceUtils.clear();
        BaseConstants.mUrlData = new UrlData();
    }

    @Test
    public void theStartCommandReachesTheWebShellOrWhenEveryDomainFailsTheLoginScreen() throws Exception {
        String ok = StartApp.run(true);
        assertTrue(ok, ok.startsWith("com.dortabex.Main.X5Activity\n"));
        assertTrue(ok, ok.contains("  Lobby\n"));

        // Cleared between the two runs so the failing run finds no domains cached by the
        // successful one and falls back to the login screen.
        SharePreferenceUtils.clear();
        String failed = StartApp.run(false);
        assertTrue(failed, failed.startsWith("com.melverex.kangliadmin.login.LoginActivity\n"));
        assertTrue(failed, failed.contains("  请输入账号\n  请输入密码\n  忘记密码\n  登录\n"));
    }

    @Test
    public void whenEveryDomainFailsTheDomainsCachedFromTheLastSuccessOpenTheWebShell() throws Exception {
        // No clear between these runs, so the domains saved by the successful run are what let the
        // failing run still reach X5Activity.
        StartApp.run(true);
        String failed = StartApp.run(false);
        assertTrue(failed, failed.startsWith("com.dortabex.Main.X5Activity\n"));
    }
}
