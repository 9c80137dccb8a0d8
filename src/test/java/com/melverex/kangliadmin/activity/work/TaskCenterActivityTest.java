/*
 * Robolectric test of the task-centre screen and the per-staff detail it opens, against a stub
 * server signed in as user 1. It checks the list and total the screen builds from the server, then
 * replays the captured start intent to build TaskDetailActivity and checks that screen's header
 * and rows for the same staff member.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.widget.TextView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        AdminStub.signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh row view through the adapter (no recycled view) and reads the text of one of
     * its child views.
     */
    private String text(TaskCenterActivity activity, int position, int id) {
        return ((TextView) activity.lvTask.getAdapter().getView(position, null, activity.lvTask).findViewById(id)).getText().toString();
    }

    @Test
    public void listsStaffProgressAndOpensTheirDetail() throws Exception {
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // Waits for the three staff rows the seed provides before reading the total or any row.
        AdminStub.idleUntil(() -> activity.lvTask.getCount() == 3);
        assertEquals("228000.00", activity.tvTotalTask.getText().toString());
        // 李小红: orders 1 (186.00) and 3 (80.00) count; the refused order 5 does not.
        assertEquals("李小红", text(activity, 1, R.id.tv_name));
        assertEquals("60000.00", text(activity, 1, R.id.tv_total));
        assertEquals("266.00", text(activity, 1, R.id.tv_complete));

        // Clicks row 1 with a null view; the click handler must use only the position to choose
        // the staff member.
        activity.lvTask.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The user id is passed as the string "2", not as an int extra.
        assertEquals("2", intent.getStringExtra(TaskDetailActivity.USER_ID));

        // Building the detail screen from the captured intent exercises the same extras the real
        // navigation sends.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        AdminStub.idleUntil(() -> "李小红".contentEquals(detail.tvUserName.getText()));
        assertEquals("60000.00", detail.tvTotalTask.getText().toString());
        // The detail list always holds 12 entries for this staff member.
        assertEquals(12, detail.lvTask.getCount());
    }
}
