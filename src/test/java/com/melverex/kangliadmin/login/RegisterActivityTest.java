/*
 * Checks that the register screen only announces that registration is not open, and that its login
 * link starts LoginActivity and finishes the register screen; no server is needed.
 */
package com.melverex.kangliadmin.login;

import android.os.Looper;

import com.melverex.kangliadmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerShowsNotOpenAndTheLinkGoesBackToLogin() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        activity.findViewById(R.id.btn_register).performClick();
        // The click is handled through the main looper, so the looper is idled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注册未开放", ShadowToast.getTextOfLatestToast());

        assertEquals(LoginActivity.class.getName(), LoginActivityTest.tap(activity, R.id.tv_login));
        assertTrue(activity.isFinishing());
    }
}
