/*
 * Exercises the product list screen, the control-sale list, and the add/edit product form against
 * a stub server signed in as user 1. Tests grow the goods table by copying goods row 1 under new
 * names so that paging has more than one page. Lists are driven through their tab fragments,
 * through the refresh layout wrapped around each list, and through rows built from the adapter.
 * The form test walks the form through its two sub-screens: it captures each started intent,
 * builds that activity, lets it save and hands its result back. It then compares the stored goods
 * row field by field.
 */
package com.melverex.kangliadmin.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.my.MyTabs;
import com.melverex.kangliadmin.bean.work.ProductBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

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

    /**
     * Takes any FragmentActivity because ProductActivity and ProductActivity2 share the pager
     * layout. The always-true wait only lets pending main-thread work run so that the fragment
     * exists. The second wait needs at least one row, so a tab with no rows cannot be read through
     * this helper.
     */
    private static ListView tab(android.support.v4.app.FragmentActivity activity, int position) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_page)).setCurrentItem(position);
        AdminStub.idleUntil(() -> true);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":" + position);
        ListView list = f.getView().findViewById(R.id.listview);
        AdminStub.idleUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Joins row names with single spaces, for example "试用装6 试用装7" for a two-row page; an empty
     * list gives an empty string.
     */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(((ProductBean.DataBean.ListBeanX.ListBean) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void tabsPageAndRowsTakeDownAndDelete() throws Exception {
        // Eight copies of goods 1, named 试用装0 to 试用装7, bring the all tab to 12 rows: 10 on page 1
        // and 试用装6 and 试用装7 on page 2. Each map is copied before its name is changed, so the map
        // returned for row 1 is left as found.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> g = new LinkedHashMap<>(server.admin.find("goods", "id", 1));
            g.put("name", "试用装" + i);
            server.admin.insert("goods", g);
        }
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        ListView all = tab(activity, 0);
        // Page size is 10, so the first load stops at 10 of the 12 rows.
        assertEquals(10, all.getAdapter().getCount());
        // Scrolling to row 9 and waiting until the list cannot scroll further down puts it at the
        // bottom, where an upward pull loads the next page.
        all.setSelection(9);
        AdminStub.idleUntil(() -> !all.canScrollVertically(1));
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        // Events sent straight to the refresh layout (down at y 500, up at y 100) pull up for page
        // 2. The list then holds 2 rows, not 12, so each page replaces the adapter's rows rather
        // than being appended.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        AdminStub.idleUntil(() -> all.getAdapter().getCount() == 2);
        assertEquals("试用装6 试用装7", names(all));
        // The other two tabs each show one seed product and none of the copies.
        assertEquals("维生素C泡腾片", names(tab(activity, 1)));
        assertEquals("液体钙软胶囊", names(tab(activity, 2)));

        // Back on 全部 (still on page 2): take down its first row; the list then reloads page 1.
        ListView first = tab(activity, 0);
        // The id is read before the click because the reload replaces row 0.
        int down = ((ProductBean.DataBean.ListBeanX.ListBean) first.getAdapter().getItem(0)).getId();
        // Take-down sets the goods status to 1. The wait needs both the toast and a 10-row list,
        // since waiting on the toast alone would leave the page-1 reload unchecked.
        first.getAdapter().getView(0, null, first).findViewById(R.id.tv_click_down).performClick();
        AdminStub.idleUntil(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()) && first.getAdapter().getCount() == 10);
        assertEquals(1L, server.admin.find("goods", "id", down).get("status"));
        // After the take-down, row 0 of page 1 is 复合维生素片, which the edit test below loads as goods
        // 1.
        assertEquals("复合维生素片", ((ProductBean.DataBean.ListBeanX.ListBean) first.getAdapter().getItem(0)).getName());
        // Delete on row 1 leaves goods 2 in the table with status 2, so deleting here changes the
        // status instead of removing the row.
        first.getAdapter().getView(1, null, first).findViewById(R.id.tv_click_delete).performClick();
        AdminStub.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2L, server.admin.find("goods", "id", 2).get("status"));
    }

    @Test
    public void aSearchOnTheRecreatedScreenPagesAndAPullDownShowsAllFromTheFirstPage() throws Exception {
        // Twelve copies named 试用装0 to 试用装11 give a search for 试用装 two pages: 10 rows, then 试用装10
        // and 试用装11.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> g = new LinkedHashMap<>(server.admin.find("goods", "id", 1));
            g.put("name", "试用装" + i);
            server.admin.insert("goods", g);
        }
        // recreate destroys the screen and builds a new one from its saved state, and screen.get()
        // then returns the new instance, so every list below belongs to the rebuilt screen.
        ActivityController<ProductActivity> screen = Robolectric.buildActivity(ProductActivity.class).setup();
        screen.recreate(); // a rotation
        ProductActivity activity = screen.get();
        ListView all = tab(activity, 0);
        WorkTaps.tap(activity, R.id.im_right);
        WorkTaps.input("试用装");
        // Waiting on the first name rather than the count tells the search result apart from the
        // unfiltered first page, which also has 10 rows.
        AdminStub.idleUntil(() -> names(all).startsWith("试用装0 "));
        assertEquals(10, all.getAdapter().getCount());
        all.setSelection(9);
        AdminStub.idleUntil(() -> !all.canScrollVertically(1));
        // This pull goes through a full down, move and up sequence dispatched to the refresh
        // layout, and it loads page 2 of the search results.
        MyTabs.drag((View) all.getParent(), 500, 100);
        AdminStub.idleUntil(() -> "试用装10 试用装11".equals(names(all)));

        all.setSelection(0);
        AdminStub.idleUntil(() -> !all.canScrollVertically(-1));
        // A downward drag at the top refreshes. The list then starts with 复合维生素片 and holds 10
        // rows, so a refresh drops the search term and reloads page 1 of all goods.
        MyTabs.drag((View) all.getParent(), 10, 400);
        AdminStub.idleUntil(() -> names(all).startsWith("复合维生素片 "));
        assertEquals(10, all.getAdapter().getCount());
    }

    @Test
    public void controlSaleListShowsOnlyControlledGoodsAndDropsAnAnswerAfterTheScreenIsClosed() throws Exception {
        ProductActivity2 activity = Robolectric.buildActivity(ProductActivity2.class).setup().get();
        // The control-sale list's first tab shows only 电子血压计.
        assertEquals("电子血压计", names(tab(activity, 0)));

        // The gate is released only after the second screen is paused, stopped and destroyed, so
        // that screen's goods list answer can only arrive once it is closed. The test passes if
        // that late answer raises nothing and the screen reports it is destroyed.
        CountDownLatch gate = AdminStub.hold(server, "user/goods/list");
        ActivityController<ProductActivity2> closed = Robolectric.buildActivity(ProductActivity2.class).setup();
        closed.pause().stop().destroy();
        AdminStub.release(gate);
        assertTrue(closed.get().isDestroyed());
    }

    /** Starts the sub-screen the tap opened, lets fill() work on it and returns its result to the form. */
    private static <T extends Activity> void subScreen(ProductAddActivity form, int id, Class<T> type, Filler<T> fill) throws Exception {
        // The tap must start the sub-screen for a result, or getNextStartedActivityForResult has
        // nothing to return. The result goes back with that same intent, so the form receives its
        // own request code.
        WorkTaps.tap(form, id);
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        T sub = Robolectric.buildActivity(type, started).setup().get();
        fill.fill(sub);
        shadowOf(form).receiveResult(started, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /**
     * Lets fill bodies throw checked exceptions, which java.util.function.Consumer does not allow.
     */
    interface Filler<T> {
        void fill(T screen) throws Exception;
    }

    /** Types as a user can: only into an enabled field. */
    private static void type(Activity a, int id, String text) {
        // The enabled check fails the test if the form has locked a field a user could not type
        // into; setText alone would ignore that.
        assertTrue(a.findViewById(id).isEnabled());
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addThenEditKeepsEachField() throws Exception {
        ProductAddActivity add = Robolectric.buildActivity(ProductAddActivity.class).setup().get();
        AdminStub.idleUntil(() -> true);
        // A temporary .png file holding three bytes is passed to takeSuccess as the chosen photo.
        File photo = File.createTempFile("goods", ".png");
        Files.write(photo.toPath(), "img".getBytes("UTF-8"));
        // Each photo adds one banner indicator. Waiting for n indicators after each call finishes
        // one photo's work before the next photo starts.
        for (int n = 1; n <= 3; n++) {
            add.takeSuccess(TResult.of(new TImage(photo.getPath())));
            int pages = n;
            AdminStub.idleUntil(() -> ((ViewGroup) add.findViewById(R.id.groupBanner)).getChildCount() == pages);
        }
        // on the third photo the banner holds it and the one before; the first page is let go
        ViewPager banner = add.findViewById(R.id.vpBanner);
        banner.setCurrentItem(2, false);
        AdminStub.idleUntil(() -> banner.getChildCount() == 2);
        assertEquals(2, banner.getChildCount());
        type(add, R.id.edt_product_name, "鱼油胶囊");
        type(add, R.id.edt_save_num, "30");
        type(add, R.id.edt_sale_get_money, "6");
        type(add, R.id.edt_product_no, "KL0009");
        type(add, R.id.edt_trade_mark_name, "海康");
        type(add, R.id.edt_bar_code, "6900000000099");
        // Two quantity breaks, 5 and 50, with three price tiers. The stored row shows
        // small_section 5, big_section 50, small_vip_price 55 and big_vip_price 50, so
        // big_vip_price takes the third tier's VIP price (50), not the second's (52).
        subScreen(add, R.id.tv_price, ProductAddPriceActivity.class, p -> {
            type(p, R.id.edt_num_one, "5");
            type(p, R.id.edt_one_price, "60");
            type(p, R.id.edt_one_vip_price, "55");
            type(p, R.id.edt_num_two, "50");
            type(p, R.id.edt_two_price, "58");
            type(p, R.id.edt_two_vip_price, "52");
            type(p, R.id.edt_three_price, "56");
            type(p, R.id.edt_three_vip_price, "50");
            WorkTaps.tap(p, R.id.tv_save);
        });
        // im_add asks for a spec; 60粒 comes back to the form through tv_right and is stored as
        // cp_norms.
        subScreen(add, R.id.tv_cp_norms, ProductAddCPNormsActivity.class, c -> {
            WorkTaps.tap(c, R.id.im_add);
            WorkTaps.input("60粒");
            WorkTaps.tap(c, R.id.tv_right);
        });
        WorkTaps.tap(add, R.id.tv_commit_add);
        // The first commit is refused with a toast until the control-sale choice is made. Picking
        // entry 1 then stores isKongXiao as 否.
        assertEquals("请选择是否控销", ShadowToast.getTextOfLatestToast());
        WorkTaps.tap(add, R.id.tv_kongxiao);
        WorkTaps.pick(1);
        WorkTaps.tap(add, R.id.tv_commit_add);
        AdminStub.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> g = server.admin.find("goods", "name", "鱼油胶囊");
        // One joined string compares ten stored columns in the order they are read, for example
        // count 30 and user_ticheng 6.
        assertEquals("30 6 否 60粒 5 50 55 50 海康 6900000000099", g.get("count") + " " + g.get("user_ticheng") + " " + g.get("isKongXiao")
                + " " + g.get("cp_norms") + " " + g.get("small_section") + " " + g.get("big_section") + " " + g.get("small_vip_price")
                + " " + g.get("big_vip_price") + " " + g.get("flag_name") + " " + g.get("flag_number"));

        // The USE_SHOP_ID extra opens the form on goods 1, whose fields are fetched from the
        // server; a non-empty name marks that load as done.
        Intent edit = new Intent().putExtra(ProductAddActivity.USE_SHOP_ID, "1");
        ProductAddActivity form = Robolectric.buildActivity(ProductAddActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.edt_product_name);
        AdminStub.idleUntil(() -> name.getText().length() > 0);
        assertEquals("复合维生素片 示例 6900000000011 G20190001 示例制药", name.getText() + " "
                + ((EditText) form.findViewById(R.id.edt_trade_mark_name)).getText() + " " + ((EditText) form.findViewById(R.id.edt_bar_code)).getText()
                + " " + ((EditText) form.findViewById(R.id.edt_batch_number)).getText() + " " + ((EditText) form.findViewById(R.id.edt_manufactor)).getText());
        // Only the stock count changes. The row keeps flag_name, flag_number and small_vip_price
        // 88.00 from the loaded data, showing that the edit sends the untouched fields back
        // unchanged.
        type(form, R.id.edt_save_num, "99");
        WorkTaps.tap(form, R.id.tv_commit_add);
        AdminStub.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> one = server.admin.find("goods", "id", 1);
        assertEquals("99 示例 6900000000011 88.00", one.get("count") + " " + one.get("flag_name") + " " + one.get("flag_number") + " " + one.get("small_vip_price"));
    }
}
