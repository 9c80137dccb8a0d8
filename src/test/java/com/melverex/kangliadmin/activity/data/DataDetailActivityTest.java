/*
 * Tests the data screen's charts against a fresh stub server. It signs in as the manager (user 1)
 * or a clerk (user 2) and waits for the month bar chart to be filled. It then reads labels and
 * values straight from the MPAndroidChart data objects. The clerk test checks that her figures
 * come only from her own orders.
 */
package com.melverex.kangliadmin.activity.data;


import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects each entry's y value in entry order, so one string compare checks both the values
     * and their order.
     */
    private static List<Float> values(DataSet<? extends Entry> set) {
        List<Float> values = new ArrayList<>();
        for (Entry e : set.getYVals()) values.add(e.getVal());
        return values;
    }

    @Test
    public void drawsMonthBarsAndNewOldFiguresFromTheServer() throws Exception {
        AdminStub.signIn(server, 1);
        DataDetailActivity activity = Robolectric.buildActivity(DataDetailActivity.class).setup().get();
        BarChart months = activity.findViewById(R.id.bar_chart_one);
        // The charts are filled when the server replies. A non-null data object on the month chart
        // marks that point.
        AdminStub.idleUntil(() -> months.getData() != null);

        // Only months that have orders appear, in ascending order. Their counts follow in the same
        // order.
        assertEquals("[2025-02, 2025-04, 2025-05, 2025-06]", months.getData().getXVals().toString());
        assertEquals("[1.0, 1.0, 1.0, 3.0]", values(months.getData().getDataSet()).toString());
        PieChart pie = activity.findViewById(R.id.pie_chart);
        // The pie has two slices: one new customer and five old ones.
        assertEquals("[新客户, 老客户] [1.0, 5.0]", pie.getData().getXVals() + " " + values(pie.getData().getDataSet()));
        assertTrue("the slices show their share, as the percent labels say", pie.isUsePercentValuesEnabled());
        BarChart output = activity.findViewById(R.id.bar_chart_two);
        // The second bar chart holds the two output figures 45 and 1324.
        assertEquals("[45.0, 1324.0]", values(output.getData().getDataSet()).toString());
    }

    @Test
    public void aClerkSeesOnlyHerOwnOrders() throws Exception {
        // Signed in as user 2, only her orders count.
        AdminStub.signIn(server, 2);
        DataDetailActivity activity = Robolectric.buildActivity(DataDetailActivity.class).setup().get();
        BarChart months = activity.findViewById(R.id.bar_chart_one);
        AdminStub.idleUntil(() -> months.getData() != null);
        // orders 1 and 3; her refunded order 5 does not count
        assertEquals("[2025-05, 2025-06] [1.0, 1.0]", months.getData().getXVals() + " " + values(months.getData().getDataSet()));
    }
}
