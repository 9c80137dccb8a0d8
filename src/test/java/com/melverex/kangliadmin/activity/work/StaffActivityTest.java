/*
 * Robolectric tests for the staff list screen and the add-staff screen, run against a stub server
 * that is started and signed in as user 1 before each test and stopped after it. Each test builds
 * the activity, waits with AdminStub.idleUntil for the list to load from the server, then drives
 * it through WorkTaps. Results are checked both in the views and in the stub server's tables
 * (server.admin) and stored objects (AdminApi.objects).
 */
package com.melverex.kangliadmin.activity.work;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.bean.work.StaffListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import stubserver.AdminApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StaffActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        // Sign-in runs after the server starts and before any test builds an activity, so every
        // screen loads its data as user 1.
        AdminStub.signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the name of every adapter item with single spaces and trims the end, so an empty
     * adapter gives "". Each item is cast to StaffListBean.DataBean, so the adapter must hold that
     * bean type.
     */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(((StaffListBean.DataBean) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void listIsSortedByInitialAndSearchFindsByName() throws Exception {
        StaffActivity activity = Robolectric.buildActivity(StaffActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_contacts);
        // The list fills asynchronously from the server, so the test waits for all three seeded
        // staff before reading it.
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The order follows pinyin initials: 李 (L), 王 (W), 张 (Z), which is why row 0's section
        // header reads "L" below.
        assertEquals("李小红 王店长 张伟", names(list));
        assertEquals("L", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_class)).getText().toString());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("张");
        // Typing alone does not filter the list; the search icon tap starts the query, and the
        // list then shrinks to the one matching name.
        WorkTaps.tap(activity, R.id.im_search);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("张伟", names(list));
    }

    @Test
    public void yearlyTaskShowsTheCurrentAmountAndSavesTheNewOne() throws Exception {
        StaffActivity activity = Robolectric.buildActivity(StaffActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_contacts);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 3);
        // Row 0 is 李小红 (user 2, task 60000).
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_master_task).performClick();
        // The loading dialog is shown first; the input dialog follows the order 4 reply.
        AdminStub.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        // Types the new yearly amount into the input dialog and presses its positive button.
        WorkTaps.input("80000");
        AdminStub.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored amount is compared as the string "80000", so the tasks table keeps money as
        // text for user 2.
        assertEquals("80000", server.admin.find("tasks", "user_id", 2).get("money"));
    }

    @Test
    public void addStaffRefusesAMissingFieldThenStoresTheMember() throws Exception {
        StaffAddActivity add = Robolectric.buildActivity(StaffAddActivity.class).setup().get();
        // An always-true condition just lets the screen's pending start-up work run before the
        // first tap.
        AdminStub.idleUntil(() -> true);
        WorkTaps.tap(add, R.id.tv_commit_add);
        // Committing with every field empty stops at the avatar check first.
        assertEquals("请上传用户头像", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("staff", ".png");
        Files.write(photo.toPath(), "photo".getBytes("UTF-8"));
        // Hands a real temp file to takeSuccess directly, bypassing the photo picker, so the later
        // upload has bytes to send.
        add.takeSuccess(TResult.of(new TImage(photo.getPath())));
        ((EditText) add.findViewById(R.id.edt_name)).setText("Amy");
        WorkTaps.tap(add, R.id.tv_sex);
        // Sex option at position 1 is stored as sex 0, as the assertion at the end shows.
        WorkTaps.pick(1);
        WorkTaps.tap(add, R.id.tv_commit_add);
        // With avatar, name and sex set, the next field the validation reports is the age.
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edt_age)).setText("22");
        ((EditText) add.findViewById(R.id.edt_phone_num)).setText("13800000009");
        WorkTaps.tap(add, R.id.tv_role);
        // Role option at position 1 is stored as role_id 2.
        WorkTaps.pick(1);
        ((EditText) add.findViewById(R.id.edt_login_pwd)).setText("pw1234");
        WorkTaps.tap(add, R.id.tv_commit_add);
        // Waits for the success toast, because the upload and save finish asynchronously.
        AdminStub.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> amy = server.admin.find("users", "loginName", "13800000009");
        // Checks name, sex, role and password together as one string, so one failing assertion
        // shows all four stored values.
        assertEquals("Amy 0 2 pw1234", amy.get("name") + " " + amy.get("sex") + " " + amy.get("role_id") + " " + amy.get("password"));
        // The avatar upload is stored under the "fruit/" prefix plus the img value saved on the
        // user row.
        assertTrue(AdminApi.objects.containsKey("fruit/" + amy.get("img")));

        // A fresh staff screen must pick up the new member from the server.
        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class).setup().get();
        ListView list = staff.findViewById(R.id.lv_contacts);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 4);
        // "Amy" sorts ahead of the Chinese names, because its initial A comes before L, W and Z.
        assertEquals("Amy 李小红 王店长 张伟", names(list));
    }
}
