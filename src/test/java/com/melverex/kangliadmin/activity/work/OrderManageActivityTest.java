/*
 * Drives the order management screen against a stub server signed in as user 1. It reads the
 * per-status tabs, refuses one waiting order, ships another with a tracking number, and opens the
 * detail screen of a shipped order. Each step is checked twice: on screen, and in the order row
 * the server holds. The helpers reach a tab's list through the tag its fragment is added under.
 * They build row views straight from the adapter, so buttons can be clicked without any layout
 * pass.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderManageActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // setUp runs before each test, so every test starts from a fresh server and session and
        // the counts asserted below always start from the same data.
        server = AdminStub.start();
        AdminStub.signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the tab's fragment (tabs 0 to 2 are alive with the pager's default limit). */
    private ListView tab(OrderManageActivity activity, int position) {
        // Selecting the page and idling the main looper lets the pager attach the fragment before
        // it is looked up. The lookup depends on the pager's fragments being added under the
        // android:switcher:<pager id>:<position> tag.
        activity.viewPage.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":" + position);
        return fragment.getView().findViewById(R.id.listview);
    }

    private View row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the view reflects the
        // current data even though the list never laid that row out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** The row's shown button that reads this word, found as a user finds it. */
    private View button(ListView list, int position, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the filter below keeps only
        // exact matches. The assert then fails if the row shows the word twice or not at all.
        list.getAdapter().getView(position, null, list).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !word.contentEquals(((TextView) view).getText()));
        assertEquals(1, found.size());
        return found.get(0);
    }

    private Object status(long orderId) {
        // Reads the status from the server's orders table, independent of what the screen shows.
        return server.admin.find("orders", "id", orderId).get("status");
    }

    @Test
    public void tabsByStatusRefuseShipAndDetail() throws Exception {
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        // Tab 0 lists all 7 orders, and waiting for it marks the first load as done before the
        // other tabs are read.
        AdminStub.idleUntil(() -> tab(activity, 0).getCount() == 7);
        assertEquals(7, tab(activity, 0).getCount());
        ListView waiting = tab(activity, 1);
        // Tab 1 holds the 2 waiting orders. Row 0 is order 2, as the status check after refusing
        // it shows.
        assertEquals(2, waiting.getCount());
        assertEquals("KL202506020002", ((TextView) row(waiting, 0, R.id.tv_order_num)).getText().toString());

        // Refusing order 2 drops the waiting tab from 2 rows to 1 and sets the server status to 4.
        button(waiting, 0, "拒绝").performClick();
        AdminStub.idleUntil(() -> tab(activity, 1).getCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4L, status(2));

        // Ship opens an input dialog, and idling shows it before ShadowDialog is asked for it.
        // Confirming with a tracking number moves order 1 to status 2 and stores the number as
        // wuliu_number.
        button(tab(activity, 1), 0, "发货").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("SF2000000001");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AdminStub.idleUntil(() -> tab(activity, 1).getCount() == 0);
        // With the waiting tab empty, the error view found two parents above the list becomes
        // visible.
        assertEquals(View.VISIBLE, ((View) tab(activity, 1).getParent().getParent()).findViewById(R.id.lin_error).getVisibility());
        assertEquals(2L, status(1));
        assertEquals("SF2000000001", server.admin.find("orders", "id", 1L).get("wuliu_number"));

        // Tab 2 now holds 2 orders. Row 0 is order 1, shipped just above, since its detail intent
        // carries id "1".
        ListView shipped = tab(activity, 2);
        assertEquals(2, shipped.getCount());
        button(shipped, 0, "查看详情").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra(OrderDetailActivity.ORDER_ID));

        // The detail screen is built from the captured intent, so it loads order 1. The name check
        // signals that the load has finished before the other fields are read.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AdminStub.idleUntil(() -> "陈晓".contentEquals(detail.tvSkipName.getText()));
        assertEquals("收货地址:广州市天河区体育西路1号", detail.tvSkipAddress.getText().toString());
        assertEquals("待收货", detail.tvStatus.getText().toString());
        assertEquals(1, detail.lvOrderChild.getCount());
        assertEquals("共1件", detail.tvSumCount.getText().toString());
        assertEquals("¥186.00", detail.tvSumPrice.getText().toString());
    }
}
