/*
 * Tests the add-customer screen against a fresh stub server signed in as user 2, filling the form
 * through real taps and dialogs. The helpers pick a gallery photo, choose a sex from the dialog
 * list, type fields and commit. The tests then read the stub's customers table and stored objects
 * to check what the screen sent. Each test gets its own server and activity and stops the server
 * afterwards.
 */
package com.melverex.kangliadmin.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.AdminApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerAddActivityTest {

    private StubServer server;
    private CustomerAddActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        // Signing in before the activity is built means the screen starts with user 2's session,
        // whose id the new customer later carries as belong_id.
        AdminStub.signIn(server, 2);
        activity = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Avatar tap, 相册, and the gallery hands back a picture. */
    private void pickPhoto() throws Exception {
        // Tapping the avatar opens a chooser dialog. The album button then asks for an activity
        // result, and that request is answered below with a 40x30 PNG written to the app's cache
        // directory.
        click(R.id.im_customer_add_user_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the pick back as RESULT_OK carrying a file Uri, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Opens the sex dialog and taps the row at the given adapter position.
     */
    private void pickSex(int position) {
        click(R.id.tv_customer_add_sex);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // The RecyclerView has not been laid out inside the dialog, and it creates no view holders
        // until it is measured and laid out. Without these two calls the lookup below returns
        // null.
        items.measure(0, 0);
        items.layout(0, 0, 400, 800);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A tap; idling lets ButterKnife's debouncer take the next one. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events. That is enough for the screen, which reads the
     * field when committing.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast right after the tap, which suits the refusals that show their
     * message without a server round trip.
     */
    private String commit() {
        click(R.id.tv_customer_add_commit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsTheCustomerWithItsPhotoForTheClerk() throws Exception {
        pickPhoto();
        type(R.id.edt_customer_add_name, "钱多");
        pickSex(1);
        type(R.id.edt_customer_add_phone_num, "13900000009");
        type(R.id.edt_customer_add_login_pwd, "222222");
        click(R.id.tv_customer_add_commit);
        // The save goes over the network, so the test polls until the success toast appears
        // instead of reading it at once.
        AdminStub.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> added = server.admin.find("customers", "phone", "13900000009");
        // Expected values: name 钱多, firstPY Q, sex 0 for the row at position 1, password 222222,
        // status 1, and belong_id 2 from the signed-in user.
        assertEquals("钱多 Q 0 222222 1 2", added.get("name") + " " + added.get("firstPY") + " " + added.get("sex") + " "
                + added.get("password") + " " + added.get("status") + " " + added.get("belong_id"));
        // The picked photo must have been uploaded, under the "fruit/" prefix plus the img key
        // stored on the customer.
        assertEquals(true, AdminApi.objects.containsKey("fruit/" + added.get("img")));
        // After a successful add the name field is emptied.
        assertEquals("", ((TextView) activity.findViewById(R.id.edt_customer_add_name)).getText().toString());
    }

    @Test
    public void eachMissingFieldIsRefusedWithItsMessageInOrder() throws Exception {
        // Each commit is refused by the first empty field in the order photo, name, sex, phone,
        // password. Every step fills exactly that field to reach the next message.
        assertEquals("请上传用户头像", commit());
        pickPhoto();
        assertEquals("请输入用户昵称", commit());
        type(R.id.edt_customer_add_name, "钱多");
        assertEquals("请选择性别", commit());
        pickSex(0);
        assertEquals("请输入手机号码", commit());
        type(R.id.edt_customer_add_phone_num, "13900000009");
        assertEquals("请输入登录密码", commit());
        // The seeded table holds five customers, so no refused commit added a row.
        assertEquals(5, server.admin.table("customers").size());
    }

    @Test
    public void aPhoneAlreadyRegisteredGetsTheServersMessage() throws Exception {
        pickPhoto();
        type(R.id.edt_customer_add_name, "陈晓");
        pickSex(1);
        type(R.id.edt_customer_add_phone_num, "13900000001");
        type(R.id.edt_customer_add_login_pwd, "222222");
        click(R.id.tv_customer_add_commit);
        AdminStub.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.admin.table("customers").size());
    }
}
