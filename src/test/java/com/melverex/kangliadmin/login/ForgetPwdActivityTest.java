/*
 * Drives the forgotten-password screen against the stub admin server, which is started before each
 * test and stopped after it. commit fills the name, account and new-password fields, taps commit
 * and waits until the screen either starts another one or shows a toast. The first test then logs
 * in twice through LoginActivityTest.login to prove the new password reached the server. The
 * second proves that a refused reset leaves the seed password kangli123 working.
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
public class ForgetPwdActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ForgetPwdActivity commit(String name, String account, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so the views looked up
        // below exist.
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_username)).setText(name);
        ((EditText) activity.findViewById(R.id.tv_user_account)).setText(account);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        activity.findViewById(R.id.btn_commit).performClick();
        // Returns only after the screen has reacted to the server's reply, so the caller can read
        // the started intent or the latest toast.
        LoginActivityTest.waitForReply(activity);
        return activity;
    }

    @Test
    public void resettingThePasswordOpensMainAndTheNextLoginNeedsTheNewOne() throws Exception {
        ForgetPwdActivity activity = commit("王店长", "manager", "reset789");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The old password must now fail with the server's wrong-password message, the one
        // AdminApi.login returns when the stored password differs from the one sent.
        LoginActivityTest.login("manager", "kangli123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivity again = LoginActivityTest.login("manager", "reset789");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNameThatIsNotTheAccountsShowsTheRefusalAndKeepsThePassword() throws Exception {
        // The name does not belong to the manager account, so the refusal toast is expected, no
        // screen starts, and the seed login below must still succeed.
        ForgetPwdActivity activity = commit("李小红", "manager", "reset789");
        assertEquals("姓名与账号不匹配", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        LoginActivity login = LoginActivityTest.login("manager", "kangli123");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
