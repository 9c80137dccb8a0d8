/*
 * Tests the "my" section's screens against a fresh stub server signed in as user 1: messages,
 * profile, order history and wallet with withdrawal. Each step acts on the screen and idles the
 * main looper. Because replies arrive from background threads, results are then polled with
 * AdminStub.idleUntil. Some checks change the stub's tables or swap its path handlers to control
 * what the screens receive.
 */
package com.melverex.kangliadmin.activity.my;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.bean.my.HistoryOrderBean;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.AdminApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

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

    /**
     * Idling after the click runs the work the click posted, so checks that follow can read its
     * synchronous effects.
     */
    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the toast, then asserts it, so a timeout still reports the expected and actual
     * text.
     */
    private static void toast(String expected) throws Exception {
        AdminStub.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListRefreshesAndShowsTheEmptyPanel() throws Exception {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_message);
        // Three messages are seeded for this user.
        AdminStub.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // Once the messages table is emptied, a downward drag from y 10 to 400 reloads the list,
        // and the empty reply shows the error panel.
        server.admin.table("messages").clear();
        MyTabs.drag(a.findViewById(R.id.refreshLayout), 10, 400);
        View empty = a.findViewById(R.id.lin_error);
        AdminStub.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void profileSavesEveryFieldAndThePhotoAndRefusesAMissingOne() throws Exception {
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        EditText name = a.findViewById(R.id.edt_name), age = a.findViewById(R.id.edt_age);
        AdminStub.idleUntil(() -> name.length() > 0);
        assertEquals("王店长", name.getText().toString());
        assertEquals("男", text(a, R.id.edt_sex));
        // An empty age is refused on the spot, so the toast is read without waiting.
        age.setText("");
        tap(a, R.id.tv_right);
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());

        name.setText("王经理");
        age.setText("37");
        ((EditText) a.findViewById(R.id.edt_sex)).setText("女");
        ((EditText) a.findViewById(R.id.edt_phone_num)).setText("13800000009");
        // A three-byte temp file is handed to the screen as the TakePhoto result directly, with no
        // camera or gallery involved.
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        a.takeSuccess(TResult.of(new TImage(photo.getPath())));
        tap(a, R.id.tv_right);
        toast("修改成功");
        Map<String, Object> user = server.admin.find("users", "id", 1);
        // Every edited field reaches the user row, with 女 stored as sex 0.
        assertEquals("王经理|37|0|13800000009", user.get("name") + "|" + user.get("age") + "|" + user.get("sex") + "|" + user.get("phone"));
        // The new photo was uploaded under the "fruit/" prefix plus the stored img key.
        assertTrue(AdminApi.objects.containsKey("fruit/" + user.get("img")));
    }

    @Test
    public void profileStaysUpWhenTheServerAnswersWithAnErrorPage() throws Exception {
        // A one-element array, so the handler lambda can count the requests it serves.
        int[] served = {0};
        AdminApi.Handler errorPage = p -> {
            served[0]++;
            return "<html><body>502 Bad Gateway</body></html>";
        };
        // Both the load and the save answer with an HTML page instead of the JSON the screen
        // expects.
        server.admin.paths.put("user/user/myDetail", errorPage);
        server.admin.paths.put("user/user/saveMyDetail", errorPage);
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        replied(served, 1);
        // The unreadable load leaves the name empty and the screen still up.
        assertEquals("", text(a, R.id.edt_name));
        ((EditText) a.findViewById(R.id.edt_name)).setText("王经理");
        ((EditText) a.findViewById(R.id.edt_age)).setText("37");
        ((EditText) a.findViewById(R.id.edt_sex)).setText("男");
        ((EditText) a.findViewById(R.id.edt_phone_num)).setText("13800000009");
        tap(a, R.id.tv_right);
        replied(served, 2);
        // The failed save shows no toast at all: neither success nor an error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Until the stub has served n requests and their replies have reached the screen. */
    private static void replied(int[] served, int n) throws Exception {
        // The counter rises when the handler runs, before the reply has been sent and parsed. The
        // real sleep lets that finish on its background thread, and the idle then runs whatever it
        // posted to the main thread.
        AdminStub.idleUntil(() -> served[0] == n);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyFiltersByStatusNumberAndDateAndSortsByAmount() throws Exception {
        HistoryOrderActivity a = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_history_order);
        String big = "KL202504100004", small = "KL202506050007"; // 236.00 and 45.00
        // By default the larger order is listed first.
        shows(list, big + "," + small);
        // The balance tap reverses this, putting the smaller amount first.
        tap(a, R.id.tv_balance);
        shows(list, small + "," + big);
        tap(a, R.id.tv_be_class);
        // Selecting item 4, 待客户评价, in the status dialog leaves only the larger order.
        MyTabs.dialog().onItemSelected(MyTabs.dialog(), new View(a), 4, "待客户评价", false);
        shows(list, big);
        tap(a, R.id.im_search);
        // The number search "0007" shows only the order whose number ends that way.
        MyTabs.confirm("0007");
        shows(list, small);
        tap(a, R.id.im_calendar);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so this picks 10 April 2025, the date in the larger
        // order's number.
        picker.updateDate(2025, 3, 10);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shows(list, big);
    }

    /** Waits until the list shows these order numbers, in this order. */
    private static void shows(ListView list, String numbers) throws Exception {
        // Joins the order numbers in adapter order with commas, so one compare checks both
        // membership and order.
        Callable<String> rows = () -> {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(i > 0 ? "," : "").append(((HistoryOrderBean.DataBean) list.getAdapter().getItem(i)).getNumber());
            }
            return out.toString();
        };
        AdminStub.idleUntil(() -> numbers.equals(rows.call()));
        assertEquals(numbers, rows.call());
    }

    @Test
    public void walletShowsBalanceAndRecordsAndAWithdrawalLowersIt() throws Exception {
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        AdminStub.idleUntil(() -> text(w, R.id.tv_sum_money).length() > 0);
        // Seeded balance 1250.50 with three records.
        assertEquals("1250.50", text(w, R.id.tv_sum_money));
        assertEquals(3, ((ListView) w.findViewById(R.id.lv_record)).getAdapter().getCount());
        tap(w, R.id.tv_right);
        // Robolectric records the started activity instead of showing it, so the test builds
        // GetCashActivity itself below.
        assertEquals(GetCashActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        GetCashActivity g = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        AdminStub.idleUntil(() -> text(g, R.id.tv_can_use_money).length() > 0);
        EditText amount = g.findViewById(R.id.edt_input_money);
        // Each amount is refused in turn: an empty amount, 0.5 and a bare "." are refused for the
        // amount, and a valid 100 with no payout method chosen is refused for the method.
        String[][] refused = {{"", "请输入提现金额"}, {"0.5", "请输入大于1的金额"}, {".", "请输入大于1的金额"}, {"100", "请选择提现方式"}};
        for (String[] r : refused) {
            amount.setText(r[0]);
            tap(g, R.id.tv_click_pay);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // Choosing WeChat lets the 100 pass. The pay tap then opens a dialog for the payee name
        // and account.
        tap(g, R.id.lin_wx_pay);
        tap(g, R.id.tv_click_pay);
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edt_name)).setText("王店长");
        ((EditText) box.findViewById(R.id.edt_account)).setText("wx_wang");
        box.findViewById(R.id.tv_sure).performClick();
        toast("提现成功");
        // The newest wallet row records the withdrawal as -100, with the typed account stored as
        // bankId.
        Map<String, Object> last = server.admin.table("wallet").get(server.admin.table("wallet").size() - 1);
        assertEquals("-100|wx_wang", last.get("money") + "|" + last.get("bankId"));

        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        AdminStub.idleUntil(() -> text(again, R.id.tv_sum_money).length() > 0);
        // A fresh wallet screen shows 1250.50 minus 100 and one more record.
        assertEquals("1150.50", text(again, R.id.tv_sum_money));
        assertEquals(4, ((ListView) again.findViewById(R.id.lv_record)).getAdapter().getCount());
    }
}
