/*
 * Tests the three-level product category screen, where each child view of the top-level expandable
 * list is itself an expandable list holding the second and third levels. It adds a top-level and a
 * second-level type through input dialogs. It adds a third-level type with an image through a
 * separate add screen, and deletes a top-level type together with its children. Finally it assigns
 * a product to a category by tapping a third-level row. Each change is checked in the stub
 * server's goodsTypes or goods table.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;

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

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTypeActivityTest {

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

    /** The nested list of top-level group 0's second-level row 0 (维生素), expanded. */
    private static ExpandableListView secondLevel(ExpandableListView list) {
        // Child 0 of group 0 is a whole nested ExpandableListView. Expanding its group 0 exposes
        // the third level through its adapter.
        ExpandableListView nested = (ExpandableListView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        nested.expandGroup(0);
        return nested;
    }

    @Test
    public void threeLevelsAddAndDelete() throws Exception {
        ProductTypeActivity activity = Robolectric.buildActivity(ProductTypeActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        // The seed data has two top-level groups, and waiting for that count marks the first load
        // as done.
        AdminStub.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter third = secondLevel(list).getExpandableListAdapter();
        // Child 1 of the nested group is 维生素C, the same row the tap test below reaches at flat
        // position 2.
        View row = third.getChildView(0, 1, false, null, list);
        assertEquals("维生素C", ((TextView) row.findViewById(R.id.title)).getText().toString());

        WorkTaps.tap(activity, R.id.tv_right);
        WorkTaps.input("家用电器");
        AdminStub.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        // A type added through tv_right is stored with parent_id 0, meaning top level.
        assertEquals(0L, server.admin.find("goodsTypes", "name", "家用电器").get("parent_id"));

        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.im_group_add).performClick();
        WorkTaps.input("蛋白粉");
        AdminStub.idleUntil(() -> server.admin.find("goodsTypes", "name", "蛋白粉") != null);
        // The add icon on group 0 creates a child with parent_id 1, so group 0 is the type with id
        // 1.
        assertEquals(1L, server.admin.find("goodsTypes", "name", "蛋白粉").get("parent_id"));

        // + on 维生素 opens ProductTypeAddActivity; its name and uploaded image come back as a third level.
        third.getGroupView(0, true, null, list).findViewById(R.id.im_add).performClick();
        // The same captured intent builds the add screen and later carries its result back, so the
        // request codes match.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ProductTypeAddActivity add = Robolectric.buildActivity(ProductTypeAddActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.edt_type_name)).setText("维生素B");
        WorkTaps.tap(add, R.id.tv_click_commit);
        // The first commit, with a name but no image, is refused with the image toast.
        assertEquals("请上传类型图片", ShadowToast.getTextOfLatestToast());
        File photo = File.createTempFile("type", ".png");
        Files.write(photo.toPath(), "img".getBytes("UTF-8"));
        add.takeSuccess(TResult.of(new TImage(photo.getPath())));
        WorkTaps.tap(add, R.id.tv_click_commit);
        // Waiting until the add screen finishes means its result code and data are set before they
        // are passed back.
        AdminStub.idleUntil(() -> add.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AdminStub.idleUntil(() -> server.admin.find("goodsTypes", "name", "维生素B") != null);
        Map<String, Object> b = server.admin.find("goodsTypes", "name", "维生素B");
        // The new type's parent is 2, the id of 维生素, and its img value ends with the uploaded
        // file's .png extension.
        assertEquals(2L, b.get("parent_id"));
        assertEquals(true, String.valueOf(b.get("img")).endsWith(".png"));

        // Deleting top-level group 1 after confirmation removes 医疗器械 and also its child 电子血压计.
        list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.im_group_delete).performClick();
        WorkTaps.confirm();
        AdminStub.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.admin.find("goodsTypes", "name", "医疗器械"));
        assertNull(server.admin.find("goodsTypes", "name", "电子血压计"));
    }

    @Test
    public void tappingAThirdLevelAssignsTheProduct() throws Exception {
        // With SHOP_ID set to "2", a third-level tap sets goods 2's type_id.
        Intent intent = new Intent().putExtra(ProductTypeActivity.SHOP_ID, "2");
        ProductTypeActivity activity = Robolectric.buildActivity(ProductTypeActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        AdminStub.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListView nested = secondLevel(list);
        // Flat position 2: the group row, then 复合维生素, then 维生素C.
        nested.performItemClick(new View(activity), 2, 0);
        AdminStub.idleUntil(() -> "分类成功".equals(ShadowToast.getTextOfLatestToast()));
        // type_id 4 is 维生素C. String.valueOf lets the check pass whether the value is stored as a
        // number or a string.
        assertEquals("4", String.valueOf(server.admin.find("goods", "id", 2).get("type_id")));
    }
}
