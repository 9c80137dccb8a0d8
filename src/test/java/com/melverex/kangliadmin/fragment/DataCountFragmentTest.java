/*
 * Robolectric tests of the data tab inside MainActivity, against the stub server signed in as user
 * 1. Setup selects the tab, finds its fragment and waits for the empty-month toast, since the seed
 * has no orders in the current month. pickMonth chooses a year and month through the picker
 * dialog. The tests then read the money page, the customer page and the header, check that a
 * picked month still reaches the page after the fragment's view is rebuilt, and check where the
 * chart icon leads.
 */
package com.melverex.kangliadmin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.MainActivity;
import com.melverex.kangliadmin.activity.data.DataDetailActivity;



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
public class DataCountFragmentTest {

    private StubServer server;
    private MainActivity host;
    private Fragment data;
    private View root;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
        AdminStub.signIn(server, 1);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rb_main_data).performClick();
        // Runs the tab switch's pending fragment transaction so the data fragment is added and has
        // a view.
        shadowOf(Looper.getMainLooper()).idle();
        // Scans the host's fragments for the data tab; if none is found, data stays null and
        // getView fails.
        for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DataCountFragment) data = tab;
        }
        root = data.getView();
        // the current month has no orders in the seed
        AdminStub.idleUntil(() -> "还没有业绩哦！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The calendar icon, then year and month in the picker and 确定. */
    private void pickMonth(int year, int month) {
        root.findViewById(R.id.im_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month picker is a plain AlertDialog, taken as the latest dialog shown after the icon
        // tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // Pickers are gathered in view-tree order: the first is taken as the year, the second as
        // the month.
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Pre-order walk; a NumberPicker is added but not searched further, so its own inner views are
     * never visited.
     */
    private static void collect(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) pickers.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), pickers);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * One "name value" string per grid cell, read from the tv_name and tv_sale_num views of a
     * freshly built cell.
     */
    private static List<String> rows(GridView grid) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_sale_num));
        }
        return rows;
    }

    @Test
    public void moneyPageListsThePickedMonthsSalesPerProduct() throws Exception {
        pickMonth(2025, 6);
        GridView counts = root.findViewById(R.id.grid_sale_number);
        AdminStub.idleUntil(() -> counts.getCount() == 3);

        // Count 4 is 2 + 1 + 1 units; money 480.00 is 176.00 + 269.00 + 35.00 from the balance
        // grid.
        assertEquals("4 480.00 480.00", text(root, R.id.tv_sale_number) + " " + text(root, R.id.tv_get_balance) + " " + text(root, R.id.tv_sum_money));
        assertEquals("[复合维生素片 2, 电子血压计 1, 维生素C泡腾片 1]", rows(counts).toString());
        assertEquals("[复合维生素片 176.00, 电子血压计 269.00, 维生素C泡腾片 35.00]", rows(root.findViewById(R.id.grid_get_balance)).toString());

        // the tab's view made anew while the tab is kept: a picked month still reaches the page shown
        host.getSupportFragmentManager().beginTransaction().detach(data).commitNow();
        // Detach then attach rebuilds the fragment's view while the same fragment instance stays.
        host.getSupportFragmentManager().beginTransaction().attach(data).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The old root was thrown away by the rebuild, so the field must point at the new view
        // before the picker is used.
        root = data.getView();
        pickMonth(2025, 5);
        AdminStub.idleUntil(() -> "2".equals(text(root, R.id.tv_sale_number)));
        // May gives 2 units and 70.00, so the rebuilt page really shows the newly picked month.
        assertEquals("2 70.00 70.00", text(root, R.id.tv_sale_number) + " " + text(root, R.id.tv_get_balance) + " " + text(root, R.id.tv_sum_money));
    }

    @Test
    public void customerPageShowsNewAndOldCustomersAndOutputOfThePickedMonth() throws Exception {
        ViewPager pager = root.findViewById(R.id.view_page);
        // Switches to the customer page; getChildAt(1) assumes the pager holds that page as its
        // second child.
        pager.setCurrentItem(1);
        View page = pager.getChildAt(1);
        // Until a month is picked, the customer page shows 0, since the current month has no
        // orders.
        AdminStub.idleUntil(() -> "0".equals(text(page, R.id.tv_sale_number)));
        assertEquals("新增客户(位)", text(root, R.id.tv_desc));
        assertEquals("0", text(root, R.id.tv_sum_money));

        pickMonth(2025, 6);
        AdminStub.idleUntil(() -> "3".equals(text(page, R.id.tv_sale_number)));
        // Totals follow from the parts: 1 + 2 = 3 orders and 45.00 + 455.00 = 500.00.
        assertEquals("new 1 45.00, old 2 455.00, all 3 500.00", "new " + text(page, R.id.tv_new_order) + " " + text(page, R.id.tv_new_money)
                + ", old " + text(page, R.id.tv_old_order) + " " + text(page, R.id.tv_old_money)
                + ", all " + text(page, R.id.tv_sale_number) + " " + text(page, R.id.tv_get_balance));
        // the header follows the picked month's new customers
        assertEquals("1", text(root, R.id.tv_sum_money));
    }

    @Test
    public void chartIconOpensTheDetail() {
        root.findViewById(R.id.im_chart).performClick();
        // The tap's start request is processed on the main looper, so it is idled before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
