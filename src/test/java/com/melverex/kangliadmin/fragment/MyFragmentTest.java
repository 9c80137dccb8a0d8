/*
 * Robolectric tests of the "my" tab: profile data and avatar from the stub server, the screen each
 * row opens, and the contact-service dial flow. There is no shared setup; each test starts the
 * server itself, because it must seed an object or a config value before signing in as user 1.
 * tearDown stops the server after each test.
 */
package com.melverex.kangliadmin.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.activity.MainActivity;
import com.melverex.kangliadmin.activity.my.HistoryOrderActivity;
import com.melverex.kangliadmin.activity.my.MessageActivity;
import com.melverex.kangliadmin.activity.my.MyMessageActivity;
import com.melverex.kangliadmin.activity.my.MyShareActivity;
import com.melverex.kangliadmin.activity.my.MyTabs;
import com.melverex.kangliadmin.activity.my.MyWalletActivity;
import com.melverex.kangliadmin.activity.my.SettingActivity;
import com.melverex.kangliadmin.activity.my.ShareResActivity;
import com.melverex.kangliadmin.activity.my.TaskManageActivity;
import com.melverex.kangliadmin.activity.my.VisitNumberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import stubserver.AdminApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheProfileFromTheServerAndEachRowOpensItsScreen() throws Exception {
        server = AdminStub.start();
        // Builds a small real PNG and stores it under the key the profile's avatar points to,
        // before sign-in, so the image fetch finds a decodable file.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        AdminApi.objects.put("fruit/head_1.png", png.toByteArray());
        AdminStub.signIn(server, 1);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        final TextView name = host.findViewById(R.id.tv_user_name);
        final ImageView head = host.findViewById(R.id.im_user_photo);
        // Waits for both the name and the avatar, because the avatar counts as loaded only once
        // the drawable is no longer the placeholder GradientDrawable.
        AdminStub.idleUntil(() -> name.length() > 0 && !(head.getDrawable() instanceof GradientDrawable));
        assertEquals("王店长", name.getText().toString());
        assertEquals("13800000001", ((TextView) host.findViewById(R.id.tv_tell_phone)).getText().toString());
        // the stored PNG was fetched and decoded (placeholder and error are the default_head shape)
        assertTrue(head.getDrawable().getCurrent() instanceof GlideBitmapDrawable);

        // Parallel arrays: tapping rows[i] must open screens[i], so both must keep the same length
        // and order.
        int[] rows = {R.id.im_setting, R.id.im_message, R.id.lin_my_msg, R.id.lin_order_history, R.id.lin_manage_task,
                R.id.lin_my_wallet, R.id.lin_share, R.id.lin_my_share, R.id.lin_visit_num};
        Class<?>[] screens = {SettingActivity.class, MessageActivity.class, MyMessageActivity.class, HistoryOrderActivity.class,
                TaskManageActivity.class, MyWalletActivity.class, ShareResActivity.class, MyShareActivity.class, VisitNumberActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce re-enables clicks on the next loop
            // getNextStartedActivity takes the intent off the queue, so each iteration sees only
            // the screen its own tap opened.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void contactServiceShowsAndDialsTheNumberTheServerGives() throws Exception {
        server = AdminStub.start();
        // Sets the service number in the first config row before sign-in, so the number the app
        // fetches is this one.
        server.admin.table("config").get(0).put("service_phone", "400-8008123");
        AdminStub.signIn(server, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With CALL_PHONE granted, confirming the dialog dials at once instead of asking for the
        // permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.rb_main_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View contact = main.findViewById(R.id.lin_timely_contract);
        // 联系客服 until the fetched number has arrived
        AdminStub.idleUntil(() -> {
            contact.performClick();
            return "400-8008123".contentEquals(MyTabs.dialog().getContentView().getText());
        });
        assertEquals("400-8008123", MyTabs.dialog().getContentView().getText().toString());
        MyTabs.confirm(null);
        // The dial intent carries the number as a tel: URI, unchanged.
        assertEquals("tel:400-8008123", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
