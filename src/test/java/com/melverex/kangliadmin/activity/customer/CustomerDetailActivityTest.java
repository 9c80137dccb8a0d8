/*
 * Tests the customer detail screen for seeded customer 5 against a fresh stub server. It checks
 * the header fields filled from the server and the order list, newest first, whose rows each hold
 * a nested list of order lines. Rows are built straight from the adapters, so no layout pass is
 * needed.
 */
package com.melverex.kangliadmin.activity.customer;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCustomerHisSpendingAndOrdersNewestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra(CustomerDetailActivity.CUSTOMER_ID, "5");
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ListView orders = activity.findViewById(R.id.listview_customer_detail);
        // The header and orders arrive from the network. Once the list holds two orders, the
        // header is filled as well.
        AdminStub.idleUntil(() -> orders.getCount() == 2);

        // Expected: name, phone, member date, level 银卡会员, total spent 822.00 and an order count of
        // 2.
        assertEquals("周杰 13900000005 2024-08-15 银卡会员 822.00 2", text(screen, R.id.tv_customer_detail_name) + " "
                + text(screen, R.id.tv_customer_detail_phone_num) + " " + text(screen, R.id.tv_customer_detail_member_date) + " "
                + text(screen, R.id.tv_customer_detail_member_level) + " " + text(screen, R.id.tv_customer_detail_pay_money) + " "
                + text(screen, R.id.tv_customer_detail_pay_count));
        // getView with no recycled view builds a fresh row from the adapter, so the row's texts
        // can be read without the ListView laying it out.
        View newest = orders.getAdapter().getView(0, null, orders);
        assertEquals("KL202506020002", text(newest, R.id.tv_order_num));
        View older = orders.getAdapter().getView(1, null, orders);
        // The older order has two lines, and its second line is the vitamin product.
        ListView lines = older.findViewById(R.id.lv_order_child);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("复合维生素片", text(lines.getAdapter().getView(1, null, lines), R.id.tv_product_name));
    }
}
