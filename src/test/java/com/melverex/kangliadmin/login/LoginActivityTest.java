/*
 * Checks the login screen against the stub admin server and holds the helpers that the other
 * login-screen tests reuse. login and waitForReply type the credentials, tap login and wait for
 * the asynchronous reply; tap clicks a link and reads which screen it started. The seed account
 * manager/kangli123 must open MainActivity and be cached with id 1 and role_id 1. Wrong or empty
 * credentials must show the server's message and start nothing.
 */
package com.melverex.kangliadmin.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.MainActivity;
import com.melverex.kangliadmin.user.UserInfoManger;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the two fields on a new login screen, taps login and waits for the reply. */
    static LoginActivity login(String name, String password) throws Exception {
        // A new activity on every call, so each login starts with empty fields and no earlier
        // started intent.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_username)).setText(name);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        waitForReply(activity);
        return activity;
    }

    /** Waits until the screen has started another one or shown a toast (the tap's request is still unanswered). */
    static void waitForReply(Activity activity) throws Exception {
        // Clearing the toasts first makes the wait end on this request's toast, not on one left by
        // an earlier call in the same test.
        ShadowToast.reset();
        // The condition peeks at the next started intent rather than taking it, so the caller can
        // still read it with getNextStartedActivity.
        AdminStub.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theSeedManagerOpensMainActivityAndIsCached() throws Exception {
        LoginActivity activity = login("manager", "kangli123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login also finishes the login screen.
        assertTrue(activity.isFinishing());
        // Id and role_id come from the seed manager's row, which AdminApi.login returns without
        // its password; role_id 1 is what CustomerPaths treats as a shop manager.
        assertEquals(1, UserInfoManger.getUserInfo(activity).getId());
        assertEquals(1, UserInfoManger.getUserInfo(activity).getRole_id());
    }

    @Test
    public void aWrongPasswordOrEmptyFieldsShowTheServersRefusal() throws Exception {
        LoginActivity wrong = login("manager", "nope");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // Empty fields are not stopped on the screen: the toast is the server's no-such-account
        // reply, because no user's loginName matches.
        LoginActivity empty = login("", "");
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void theLinksOpenTheAgreementRegisterAndForgetScreens() {
        // These taps only start local screens, so no reply is awaited and the server started in
        // setUp is not used.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(AgreeActivity.class.getName(), tap(activity, R.id.tv_user_agreement));
        assertEquals(RegisterActivity.class.getName(), tap(activity, R.id.tv_register));
        assertEquals(ForgetPwdActivity.class.getName(), tap(activity, R.id.tv_forget));
    }

    /** Taps the view and returns the class name of the screen it started (idles: ButterKnife drops a tap until then). */
    static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
