/*
 * Checks the change-password screen against the stub admin server, with the seed manager logged in
 * first. modify fills the old, new and repeated passwords, taps modify and waits for a toast or a
 * started screen. A successful change must take effect on the server, so the old password then
 * fails and the new one logs in. A wrong old password, or a repeat that differs, must show its
 * message and start nothing.
 */
package com.melverex.kangliadmin.login;

import android.widget.EditText;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        // Each test starts with the manager logged in and cached by UserInfoManger, as
        // LoginActivityTest checks; the intent to MainActivity is taken and dropped.
        shadowOf(LoginActivityTest.login("manager", "kangli123")).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ModifyPwdActivity modify(String old, String fresh, String sure) throws Exception {
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.tv_new_pwd)).setText(fresh);
        ((EditText) activity.findViewById(R.id.tv_sure_pwd)).setText(sure);
        activity.findViewById(R.id.btn_modify).performClick();
        LoginActivityTest.waitForReply(activity);
        return activity;
    }

    @Test
    public void changingThePasswordOpensMainAndTheNextLoginNeedsTheNewOne() throws Exception {
        ModifyPwdActivity activity = modify("kangli123", "changed9", "changed9");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginActivityTest.login("manager", "kangli123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivity again = LoginActivityTest.login("manager", "changed9");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedRepeatIsRefused() throws Exception {
        // Both refusals run in one test. The first starts no screen and changes nothing, so
        // kangli123 is still the right old password for the mismatch case.
        ModifyPwdActivity wrongOld = modify("nope", "changed9", "changed9");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrongOld).getNextStartedActivity());

        ModifyPwdActivity mismatch = modify("kangli123", "changed9", "changed8");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mismatch).getNextStartedActivity());
    }
}
