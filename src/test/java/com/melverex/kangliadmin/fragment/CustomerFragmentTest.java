/*
 * Robolectric tests of the customer list fragment, hosted in a BaseActivity while signed in as
 * user 1 against the stub server. Setup waits for all five seeded customers. Each test then sorts,
 * filters, reviews, assigns, dials or opens a customer, and checks the row texts from rows() and
 * the customers table on the server. Row views are rebuilt through the adapter on every read, so a
 * check always sees the current data.
 */
package com.melverex.kangliadmin.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.activity.customer.CustomerDetailActivity;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.bean.work.StaffListBean;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    private StubServer server;
    private BaseActivity host;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Signing in happens after the host activity is built but before the fragment is added, so
        // the fragment's first load runs as user 1.
        AdminStub.signIn(server, 1);
        CustomerFragment fragment = new CustomerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.getView().findViewById(R.id.lv_contacts);
        // The fragment loads asynchronously; every test assumes all five customers are present.
        AdminStub.idleUntil(() -> list.getCount() == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "name level status button" of every row, in list order. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_level) + " " + text(row, R.id.tv_status) + " " + text(row, R.id.tv_check_or_assign));
        }
        return rows;
    }

    /**
     * Reads one TextView of a row by id; the id must exist in the row layout and point at a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the action button on a newly built view of the row, which only works because the
     * adapter sets the listener in getView.
     */
    private void tapRowButton(int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_check_or_assign).performClick();
    }

    /**
     * Looks up the customer by id on the stub server and returns one column, as stored there (the
     * tests below see a Long status and a String belong_id).
     */
    private Object customer(int id, String column) {
        return server.admin.find("customers", "id", id).get(column);
    }

    @Test
    public void listIsSortedByPinyinWithStatusLabelsAndFiltersByLevel() throws Exception {
        // Pinyin order: 陈 (chen), 刘 (liu), 孙 (sun), 赵 (zhao), 周 (zhou); zhao comes before zhou by
        // its second letter.
        assertEquals("[陈晓 金卡会员 通过 重新指派, 刘洋 普通会员 待审核 审核, 孙丽 银卡会员 审核失败 审核,"
                + " 赵敏 普通会员 自行注册 未指派, 周杰 银卡会员 通过 重新指派]", rows().toString());

        host.findViewById(R.id.tv_level).performClick();
        ListView levels = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // Picks level option 1, which the header then shows as 银卡会员 and which leaves the two
        // silver-card customers.
        levels.performItemClick(null, 1, 1);
        AdminStub.idleUntil(() -> list.getCount() == 2);
        assertEquals("银卡会员", ((TextView) host.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("[孙丽 银卡会员 审核失败 审核, 周杰 银卡会员 通过 重新指派]", rows().toString());
    }

    @Test
    public void managerApprovesAPendingCustomer() throws Exception {
        tapRowButton(1);
        MaterialDialog review = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The review dialog opens with 通过 already selected, so the positive button alone approves
        // the customer.
        assertEquals("通过", review.getItems().get(review.getSelectedIndex()).toString());
        review.getActionButton(DialogAction.POSITIVE).performClick();
        AdminStub.idleUntil(() -> rows().get(1).contains("重新指派"));

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After approval, customer 2's status is stored as 2 (a Long).
        assertEquals(2L, customer(2, "status"));
        assertEquals("刘洋 普通会员 通过 重新指派", rows().get(1));
    }

    @Test
    public void assigningAnUnassignedCustomerOpensStaffAndChangesItsOwner() throws Exception {
        tapRowButton(3);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(StaffActivity.class.getName(), started.getComponent().getClassName());
        // Row 3 is 赵敏, customer id 3, passed as an int extra.
        assertEquals(3, started.getIntExtra("customer", 0));

        // the staff screen as the app opens it: a tap on staff member 2 assigns the customer and closes it
        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, started).setup().get();
        ListView contacts = staff.findViewById(R.id.lv_contacts);
        AdminStub.idleUntil(() -> contacts.getAdapter().getCount() == 3);
        // Looks up the row of the staff member with id 2 rather than assuming its position; the
        // loop relies on that member being in the list.
        int clerk = 0;
        while (((StaffListBean.DataBean) contacts.getAdapter().getItem(clerk)).getId() != 2) clerk++;
        contacts.performItemClick(null, clerk, clerk);
        // A tap on the staff member assigns the customer and then finishes the staff screen, so
        // waiting for isFinishing also waits for the assignment.
        AdminStub.idleUntil(staff::isFinishing);
        // belong_id is stored as the string "2".
        assertEquals("2", customer(3, "belong_id"));

        // The customer list does not refresh on its own after the assignment; the sort tap reloads
        // it, and the test then waits for row 3's new button label.
        host.findViewById(R.id.tv_total_sort).performClick();
        AdminStub.idleUntil(() -> rows().get(3).endsWith("重新指派"));
        assertEquals("赵敏 普通会员 自行注册 重新指派", rows().get(3));
    }

    @Test
    public void dialAsksForTheCallPermissionAgainAfterItWasDenied() throws Exception {
        // With a rationale to show, the dial flow takes the re-request branch and shows the toast
        // before asking again.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        list.getAdapter().getView(0, null, list).findViewById(R.id.im_call).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The confirm button leads to the 请授权 toast and a fresh CALL_PHONE request, because no
        // grant was given.
        assertEquals("请授权", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void rowTapOpensTheCustomersDetail() throws Exception {
        // Row 4 (周杰) is customer 5, and its id goes as a string extra.
        list.performItemClick(null, 4, 4);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra(CustomerDetailActivity.CUSTOMER_ID));
    }
}
