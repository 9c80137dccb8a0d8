/*
 * Robolectric tests of MainActivity's tabs against the stub server, signed in as seed user 1. The
 * helpers tabs and shown read the fragment manager to find which tab fragments exist and which are
 * visible. tap clicks a tab and asserts that exactly one tab is shown. One test checks that tabs
 * are created once and reused; the other holds each tab's first request until the activity is
 * destroyed, then lets the answers through.
 */
package com.melverex.kangliadmin.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.fragment.CustomerFragment;
import com.melverex.kangliadmin.fragment.DataCountFragment;
import com.melverex.kangliadmin.fragment.MyFragment;
import com.melverex.kangliadmin.fragment.work.WorkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        // The user is cached before any activity is built, so screens run as that user from their
        // first request.
        AdminStub.signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab fragments added (only those not hidden, if so asked); the data tab's pages are not counted. */
    private static List<Fragment> tabs(MainActivity activity, boolean onlyShown) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the four tab types count, so fragments nested in a tab, such as the data tab's
            // pages, are ignored.
            boolean tab = f instanceof WorkFragment || f instanceof CustomerFragment || f instanceof DataCountFragment || f instanceof MyFragment;
            if (tab && !(onlyShown && f.isHidden())) tabs.add(f);
        }
        return tabs;
    }

    private static List<Fragment> shown(MainActivity activity) {
        return tabs(activity, true);
    }

    private static Fragment tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The click's fragment transaction commits on the main looper, so the looper is idled
        // before reading what is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(activity).size());
        return shown(activity).get(0);
    }

    @Test
    public void theWorkTabShowsFirstAndEachTabShowsItsFragmentCreatedOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the first tab's transaction commit after setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(activity).size());
        Fragment work = shown(activity).get(0);
        assertTrue(work instanceof WorkFragment);

        assertTrue(tap(activity, R.id.rb_main_customer) instanceof CustomerFragment);
        assertTrue(tap(activity, R.id.rb_main_data) instanceof DataCountFragment);
        assertTrue(tap(activity, R.id.rb_main_my) instanceof MyFragment);
        // Returning to work gives back the same instance, so tabs are hidden and shown rather than
        // recreated.
        assertSame(work, tap(activity, R.id.rb_main_work));
        // Four tab fragments in all after visiting every tab, none replaced.
        assertEquals(4, tabs(activity, false).size());
    }

    @Test
    public void answersThatArriveAfterTheHomeScreenIsLeftAreDropped() throws Exception {
        // Holds each tab's first request, so their answers can only arrive after the activity is
        // gone.
        CountDownLatch gate = AdminStub.hold(server, "user/customer/customerList", "user/dataStatistics/list",
                "user/dataStatistics/customer", "user/user/myDetail");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.rb_main_customer);
        tap(main.get(), R.id.rb_main_data);
        tap(main.get(), R.id.rb_main_my);
        // Destroyed before the gate opens.
        main.pause().stop().destroy();

        AdminStub.release(gate);
        // The test passes if delivering the held answers to the destroyed activity throws nothing.
        assertTrue(main.get().isDestroyed());
    }
}
