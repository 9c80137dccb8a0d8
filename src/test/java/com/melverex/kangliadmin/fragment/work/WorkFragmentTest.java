/*
 * Robolectric test of the work tab's fragment, hosted through WorkScreens against the stub server.
 * It adds one order dated now, checks the today count and money the fragment shows, then taps each
 * entry and checks the screen it opens. Signing in again as user 2 shows the staff entry refused
 * for that user with a toast.
 */
package com.melverex.kangliadmin.fragment.work;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.my.MessageActivity;
import com.melverex.kangliadmin.activity.work.OrderManageActivity;
import com.melverex.kangliadmin.activity.work.ProductActivity;
import com.melverex.kangliadmin.activity.work.ProductActivity2;
import com.melverex.kangliadmin.activity.work.Schedule2Activity;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.activity.work.TaskCenterActivity;
import com.melverex.kangliadmin.activity.work.WorkScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks, runs the main looper so the click's start request is recorded, and returns the next
     * started intent, or null if the tap started nothing.
     */
    private Intent tap(AppCompatActivity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsTodaysOrdersAndOpensEachEntry() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("shop_id", 1L);
        order.put("user_id", 2L);
        order.put("status", 1L);
        order.put("total_money", "99.50");
        // A create_time of the present moment, formatted in the default time zone, puts the order
        // within today's figures.
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The order is inserted before sign-in and before the fragment is created, so the first
        // load already counts it.
        server.admin.insert("orders", order);
        AdminStub.signIn(server, 1);
        AppCompatActivity host = WorkScreens.host(new WorkFragment());
        TextView count = host.findViewById(R.id.tv_today_order);
        AdminStub.idleUntil(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        assertEquals("99.50", ((TextView) host.findViewById(R.id.tv_today_money)).getText().toString());

        assertEquals(OrderManageActivity.class.getName(), tap(host, R.id.tv_order).getComponent().getClassName());
        assertEquals(TaskCenterActivity.class.getName(), tap(host, R.id.tv_task).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), tap(host, R.id.tv_notice).getComponent().getClassName());
        assertEquals(Schedule2Activity.class.getName(), tap(host, R.id.tv_day).getComponent().getClassName());
        assertEquals(StaffActivity.class.getName(), tap(host, R.id.tv_staff).getComponent().getClassName());
        assertEquals(ProductActivity.class.getName(), tap(host, R.id.tv_product).getComponent().getClassName());
        assertEquals(ProductActivity2.class.getName(), tap(host, R.id.tv_product2).getComponent().getClassName());

        // Signing in as user 2 without rebuilding the fragment is enough for the staff entry to
        // refuse: nothing starts and the 此功能仅针对店长开放 toast is shown.
        AdminStub.signIn(server, 2);
        assertNull(tap(host, R.id.tv_staff));
        assertEquals("此功能仅针对店长开放", ShadowToast.getTextOfLatestToast());
    }
}
