/*
 * Checks the month-calendar schedule screen fed by the stub server. Days with schedules are
 * marked, tapping a day lists that day's items, and adding or deleting through dialogs changes
 * both the list and the schedules table. The marks come from a schedule list that the work tab
 * fetches and posts as a sticky EventBus event, so that fragment is hosted first.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.fragment.work.WorkFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import com.melverex.kangliadmin.bean.work.ScheduleListBean;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Schedule2ActivityTest {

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

    private void confirm(String input) {
        // Idling first lets the dialog opened by the previous click appear before it is looked up.
        // A null input presses only the positive button, as for a delete confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (input != null) dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void marksScheduledDaysListsADayAddsAndDeletes() throws Exception {
        // The work tab fetches the schedule list the calendar marks.
        WorkScreens.host(new WorkFragment());
        // The sticky event must exist before Schedule2Activity is built, because the marks are
        // checked straight after setup with no wait.
        AdminStub.idleUntil(() -> EventBus.getDefault().getStickyEvent(ScheduleListBean.class) != null);
        Schedule2Activity activity = Robolectric.buildActivity(Schedule2Activity.class).setup().get();
        // Marked days are keyed without zero padding, as in 2025-6-10.
        assertTrue(DPCManager.getInstance().isDecorT("2025-6-10"));
        assertTrue(DPCManager.getInstance().isDecorT("2025-6-12"));

        // Showing June 2025 lets day cell 10 be found by its text and tapped; the selected date
        // then reads 2025-6-10.
        activity.dataPick.setDate(2025, 6);
        WorkScreens.withText(activity.dataPick, "10").performClick();
        AdminStub.idleUntil(() -> activity.lvTips.getCount() == 1);
        assertEquals("2025-6-10", activity.tvCurSelectDate.getText().toString());
        TextView name = activity.lvTips.getAdapter().getView(0, null, activity.lvTips).findViewById(com.melverex.kangliadmin.R.id.tv_name);
        assertEquals("盘点库存", name.getText().toString());

        // tvRight adds to the selected day. The server stores the schedule at midnight,
        // zero-padded: 2025-06-10 00:00:00.
        activity.tvRight.performClick();
        confirm("补货");
        AdminStub.idleUntil(() -> activity.lvTips.getCount() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-06-10 00:00:00", server.admin.find("schedules", "content", "补货").get("schedule_time"));

        // Clicking row 0 asks for confirmation, then deletes 盘点库存 and drops the list back to one
        // row.
        activity.lvTips.performItemClick(null, 0, 0);
        confirm(null);
        AdminStub.idleUntil(() -> activity.lvTips.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.admin.find("schedules", "content", "盘点库存"));
    }
}
