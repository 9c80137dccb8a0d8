/*
 * Tests further "my" screens against a fresh stub server signed in as user 1: the share QR code,
 * the paged share list, visit statistics with their detail tabs, the yearly task grid and the
 * settings actions. Each test changes the stub's tables or path handlers where it needs particular
 * data, then polls the screen with AdminStub.idleUntil until the server's reply shows up. Logout
 * is checked against a second open activity to show that every screen is finished.
 */
package com.melverex.kangliadmin.activity.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.bean.my.VisitNumBean;
import com.melverex.kangliadmin.login.LoginActivity;
import com.melverex.kangliadmin.login.ModifyPwdActivity;
import com.melverex.kangliadmin.user.UserInfoManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyShareVisitSettingTest {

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

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareQrCodeCarriesTheUsersLinkAndSavesToTheGallery() throws Exception {
        // Granted up front so saving the picture goes ahead without a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareResActivity a = Robolectric.buildActivity(ShareResActivity.class).setup().get();
        android.widget.ImageView qr = a.findViewById(R.id.im_qr_code);
        // The QR image and the share money come from separate steps, so the test waits for both.
        AdminStub.idleUntil(() -> qr.getDrawable() != null && text(a, R.id.tv_share_money).length() > 0);
        assertTrue(text(a, R.id.tv_share_money).contains("20.00"));
        // The bitmap's ARGB pixels are fed to ZXing's QRCodeReader through a HybridBinarizer. The
        // test then checks that the decoded link carries user 1's id.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://share.example/register?id=1&type=user", decoded);

        tap(a, R.id.tv_save_photo);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one .jpg file must land in the external storage "cache" folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "cache").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().endsWith(".jpg"));
    }

    @Test
    public void mySharesPageThroughWithTheTotal() throws Exception {
        // Twelve more customers shared by user 1 at 5.00 each, making fifteen with the three
        // seeded shares. At ten a page, that is one full page and a second page of five.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("shop_id", 1L);
            c.put("name", "客户" + i);
            c.put("phone", "1370000000" + i);
            c.put("share_id", 1L);
            c.put("share_money", "5.00");
            server.admin.insert("customers", c);
        }
        MyShareActivity a = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_my_share);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 10 && text(a, R.id.tv_sum_money).length() > 0);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("120.00", text(a, R.id.tv_sum_money)); // 3 seed shares of 20.00 + 12 of 5.00
        list.setSelection(9); // scrolled to the end, a pull up loads the next page
        shadowOf(Looper.getMainLooper()).idle();
        // A drag from y 400 up to 10 is a pull up, which loads the next page in place of the
        // first.
        MyTabs.drag(a.findViewById(R.id.refreshLayout), 400, 10);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals(5, list.getAdapter().getCount());
        MyTabs.drag(a.findViewById(R.id.refreshLayout), 400, 10);
        // A third pull up finds nothing more and shows the last-page toast.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitsForTheUserOrAPickedStaffWithSearchDateAndDetailTabs() throws Exception {
        VisitNumberActivity a = Robolectric.buildActivity(VisitNumberActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_visit_record);
        // The rows are name:visits/carts for every customer.
        rows(list, "陈晓:2/1,孙丽:1/0,周杰:1/1");
        tap(a, R.id.im_search);
        MyTabs.confirm("周杰");
        rows(list, "周杰:1/1");
        // Called directly, as the date picker would on completion.
        a.onSelectDateComplete("2025-05-30"); // the picker's reply (the dialog itself is shown in the history test)
        rows(list, "孙丽:1/0");
        tap(a, R.id.tv_change_staff);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The staff picker is opened with visit_use set to "visit". Its result, code 1 with
        // STAFF_ID "2", switches the list to that staff member's customers.
        assertEquals("visit", pick.getStringExtra("visit_use"));
        shadowOf(a).receiveResult(pick, 1, new Intent().putExtra(VisitNumberActivity.STAFF_ID, "2"));
        rows(list, "陈晓:2/1");

        // Tapping the first row opens the visit detail for that customer, titled with the
        // customer's name.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitDetailActivity.class.getName(), detail.getComponent().getClassName());
        VisitDetailActivity d = Robolectric.buildActivity(VisitDetailActivity.class, detail).setup().get();
        assertEquals("陈晓", text(d, R.id.tv_title));
        GridView viewed = d.findViewById(R.id.grid_view_visit);
        AdminStub.idleUntil(() -> viewed.getAdapter().getCount() == 2);
        assertEquals(2, viewed.getAdapter().getCount());
        // each pull down reloads, so the one before has ended
        int[] asked = {0};
        // The original handler is kept, so the wrapper counts requests and still returns the same
        // answers.
        stubserver.AdminApi.Handler detailList = server.admin.paths.get("user/customerVisit/detailList");
        server.admin.paths.put("user/customerVisit/detailList", p -> {
            asked[0]++;
            return detailList.answer(p);
        });
        for (int pull = 1; pull <= 2; pull++) {
            // Copied into an effectively final local so the wait lambda can read this round's
            // number.
            int pulls = pull;
            MyTabs.drag((android.view.View) viewed.getParent(), 10, 400);
            // Each round waits until the request count matches and the latest dialog has closed,
            // so the next drag starts only after the previous load is done.
            AdminStub.idleUntil(() -> asked[0] == pulls && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertEquals(pull, asked[0]);
        }
        ((android.support.v4.view.ViewPager) d.findViewById(R.id.view_page)).setCurrentItem(1);
        d.onSelectDateComplete("2025-06-01");
        AdminStub.idleUntil(() -> grid(d, 1) != null && grid(d, 1).getAdapter().getCount() == 1);
        assertEquals(1, grid(d, 1).getAdapter().getCount());

        // recreated (a rotation): a picked date reaches the tab shown, for the same customer
        org.robolectric.android.controller.ActivityController<VisitDetailActivity> turned = Robolectric.buildActivity(VisitDetailActivity.class, detail).setup();
        // After recreate, get() returns the new instance. The date picked on it must still reach
        // the shown tab's grid for the same customer.
        turned.recreate();
        VisitDetailActivity r = turned.get();
        r.onSelectDateComplete("2025-06-03");
        AdminStub.idleUntil(() -> grid(r, 0) != null && grid(r, 0).getAdapter().getCount() == 1);
        assertEquals(1, grid(r, 0).getAdapter().getCount());
    }

    /** The grid of the i-th tab (0 visits, 1 carts). */
    private static GridView grid(VisitDetailActivity d, int i) {
        // The fragment's view does not exist until its page has been created, so null is returned
        // and the polling waits keep trying.
        android.support.v4.app.Fragment f = d.getSupportFragmentManager().getFragments().get(i);
        return f.getView() == null ? null : (GridView) f.getView().findViewById(R.id.grid_view_visit);
    }

    /** Waits until the list shows these "name:visits/carts" rows. */
    private static void rows(ListView list, String expected) throws Exception {
        // Builds "name:visits/carts" for each row in adapter order.
        java.util.concurrent.Callable<String> shown = () -> {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                VisitNumBean.DataBean r = (VisitNumBean.DataBean) list.getAdapter().getItem(i);
                out.append(i > 0 ? "," : "").append(r.getName()).append(':').append(r.getVisitCount()).append('/').append(r.getCarCount());
            }
            return out.toString();
        };
        AdminStub.idleUntil(() -> expected.equals(shown.call()));
        assertEquals(expected, shown.call());
    }

    @Test
    public void taskManagementShowsTheYearAndTheMonthlyGrid() throws Exception {
        TaskManageActivity a = Robolectric.buildActivity(TaskManageActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_task);
        // The twelve month cells arrive with the server's reply. The yearly target 120000.00 is
        // shown from that reply as well.
        AdminStub.idleUntil(() -> grid.getAdapter().getCount() == 12);
        assertEquals("120000.00", text(a, R.id.tv_sum_money));
        assertEquals(12, grid.getAdapter().getCount());
        // Position 3 is April: 236.00 done, status 未完成.
        android.view.View april = grid.getAdapter().getView(3, null, grid);
        assertEquals("4月 236.00 未完成", ((TextView) april.findViewById(R.id.tv_month)).getText() + " "
                + ((TextView) april.findViewById(R.id.tv_complete)).getText() + " " + ((TextView) april.findViewById(R.id.tv_status)).getText());
    }

    @Test
    public void settingsSaveTheSwitchClearTheCacheOpenModifyPasswordAndLogOut() throws Exception {
        // A 2048-byte file in the cache directory makes the cache size read 2.00KB.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        java.nio.file.Files.write(junk.toPath(), new byte[2048]);
        // A second open activity, so the logout can be checked to finish screens other than
        // settings.
        MessageActivity other = Robolectric.buildActivity(MessageActivity.class).setup().get();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(a, R.id.tv_cache_num));
        SwitchCompat sw = a.findViewById(R.id.switch_view);
        // The switch is checked once the user's setting has loaded.
        AdminStub.idleUntil(() -> sw.isChecked());
        assertEquals("开启", text(a, R.id.tv_select_notice));
        // Turning it off saves is_remind as 1 for user 1.
        sw.setChecked(false);
        AdminStub.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, server.admin.find("users", "id", 1).get("is_remind"));

        // Tapping the size asks for confirmation, and once that is confirmed the cache is emptied
        // to 0B.
        tap(a, R.id.tv_cache_num);
        MyTabs.confirm(null);
        assertEquals("0B", text(a, R.id.tv_cache_num));

        tap(a, R.id.tv_modify_pwd);
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Confirming logout clears the stored user, starts LoginActivity and finishes both open
        // activities.
        tap(a, R.id.tv_quit_account);
        MyTabs.confirm(null);
        assertNull(UserInfoManger.getUserInfo(a));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing() && other.isFinishing());
    }
}
