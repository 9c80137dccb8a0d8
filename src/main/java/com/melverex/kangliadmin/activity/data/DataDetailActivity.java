/*
 * Shows three charts built from one data request sent on creation: a bar per month, a pie
 * splitting new against old customers, and two bars comparing the output values of new and old
 * customers. onCreate binds the views and calls initView, which sets the title and starts the
 * request. The reply arrives in dataBack, where it is parsed into DataCountDetailBean and handed
 * to the three chart builders. Each builder sets up its chart's axes, legend and formatting, then
 * fills it with entries whose indexes match the label list, and sets the data last.
 */
package com.melverex.kangliadmin.activity.data;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.data.DataCountDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.ScreenUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)

    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    /**
     * Filled by initBarChartOne, and only when the reply holds at least one month.
     */
    @BindView(R.id.bar_chart_one)
    BarChart barChartOne;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.bar_chart_two)
    BarChart barChartTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        setImmersionBar(R.color.theme_blue, false, true);
        // Must follow setContentView so the bound views exist, and must come before initView,
        // which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("数据详情");
        // Until the reply comes back, the charts have no data.
        onRequestData();
    }

    private void onRequestData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The id of the stored user, made a string by appending an empty string.
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        showLoading();
        // RequestCode.requestOne is what dataBack matches to handle this reply.
        HttpRequest.getInstance(getApplicationContext()).dataCountDetail(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String string, int requestId) {
        super.dataBack(string, requestId);
        // A null reply is dropped and the charts stay empty.
        if (string == null) {
            return;
        }

        if (requestId == RequestCode.requestOne) {
            // A reply that is not JSON is dropped before parsing.
            if (!StringUtil.isJson(string)) {
                return;
            }

            DataCountDetailBean dataCountDetailBean = JSONObject.parseObject(string, DataCountDetailBean.class);
            if (dataCountDetailBean != null) {
                if (dataCountDetailBean.getData() != null) {
                    // These two charts are filled whenever the data object is present, whatever
                    // the month list holds.
                    initBarChartTwo(dataCountDetailBean.getData().getNewChanzhi(), dataCountDetailBean.getData().getOldChanzhi());
                    initPieChart(dataCountDetailBean.getData().getNewCount(), dataCountDetailBean.getData().getOldCount());
                    // A missing or empty month list leaves barChartOne without data, while the
                    // other two charts are still drawn.
                    if (dataCountDetailBean.getData().getMonthList() != null && dataCountDetailBean.getData().getMonthList().size() > 0) {
                        initBarChartOne(dataCountDetailBean.getData().getMonthList());
                    }
                }
            }
        }
    }

    /**
     * Builds a single-coloured bar chart with one bar per list item. Each bar's label is getMonth
     * and its height is getCount. Touch and the legend are off, and only the left axis is drawn.
     */
    private void initBarChartOne(List<DataCountDetailBean.DataBean.MonthListBean> list) {
        XAxis xAxis = barChartOne.getXAxis();
        xAxis.setDrawGridLines(false);
        // The label size is 26 px, converted through ScreenUtils.pxToSp for the chart's text size.
        xAxis.setTextSize(ScreenUtils.pxToSp(this, 26));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChartOne.setDrawGridBackground(false);
        barChartOne.getAxisLeft().setDrawAxisLine(true);
        barChartOne.getAxisRight().setDrawAxisLine(false);
        barChartOne.getAxisLeft().setEnabled(true);
        barChartOne.getAxisRight().setEnabled(false);

        barChartOne.setTouchEnabled(false); // 关闭点击放大缩小

        barChartOne.setDescription("");

        Legend mLegend = barChartOne.getLegend();
        mLegend.setEnabled(false);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<>();
        // Index i ties each BarEntry to the label at the same position. For example, items (m1, 5)
        // and (m2, 8) give labels [m1, m2] and entries (5 at 0) and (8 at 1).
        for (int i = 0; i < list.size(); i++) {
            DataCountDetailBean.DataBean.MonthListBean monthListBean = list.get(i);
            xValues.add(monthListBean.getMonth());
            yValues.add(new BarEntry(monthListBean.getCount(), i));
        }

        BarDataSet barDataSet = new BarDataSet(yValues, "");
        // The cast drops the fraction toward zero, so a bar value of 7.9 is labelled "7" and -2.5
        // is labelled "-2".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = (int) value;
                return num + "";
            }
        });

        // A single colour in the array paints every bar alike.
        barDataSet.setColors(new int[]{getResources().getColor(R.color.theme_blue)});
        barDataSet.setValueTextSize(ScreenUtils.pxToSp(this, 30));
        BarData barData = new BarData(xValues, barDataSet);
        barDataSet.setBarSpacePercent(40f); // 设置bar间距
        barChartOne.animateY(1000); // 设置y轴动画
        barChartOne.setData(barData);
    }

    /**
     * Draws two slices, one for newCount and one for oldCount, with a hole in the centre and
     * without a legend.
     */
    private void initPieChart(float newCount, float oldCount) {
        pieChart.setDrawCenterText(false);  //饼状图中间可以添加文字
        pieChart.setDescription("");
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setUsePercentValues(true); // the slices are labelled with their share, as PercentFormatter writes it

        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("新客户");
        xValues.add("老客户");

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // X indexes 0 and 1 pair each slice with the label and colour at the same position in
        // xValues and colors.
        Entry entry = new Entry(newCount, 0);
        Entry entry1 = new Entry(oldCount, 1);
        yValues.add(entry);
        yValues.add(entry1);
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);

        // The order matters: the first colour goes to the new-customer slice and the second to the
        // old-customer slice.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.theme_blue));
        colors.add(getResources().getColor(R.color.red2));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(ScreenUtils.pxToSp(this, 34));
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        pieChart.setDescription("");
        pieData.setValueFormatter((new PercentFormatter()));
        pieChart.setData(pieData);
        // Forces a redraw so the new slices appear at once.
        pieChart.invalidate();
    }

    /**
     * Builds a two-bar chart of the new and old customer output values, set up like barChartOne
     * but with a larger label size.
     */
    private void initBarChartTwo(float newChanzi, float oldChanzi) {
        XAxis xAxis = barChartTwo.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(ScreenUtils.pxToSp(this, 30));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChartTwo.setDrawGridBackground(false);
        barChartTwo.getAxisLeft().setDrawAxisLine(true);
        barChartTwo.getAxisRight().setDrawAxisLine(false);
        barChartTwo.getAxisLeft().setEnabled(true);
        barChartTwo.getAxisRight().setEnabled(false);

        barChartTwo.setTouchEnabled(false); // 关闭点击放大缩小

        barChartTwo.setDescription("");

        Legend mLegend = barChartTwo.getLegend();
        mLegend.setEnabled(false);

        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("新客户产值");
        xValues.add("老客户产值");

        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        // Index 0 is the new-customer value and index 1 the old, matching the two labels above.
        yValues.add(new BarEntry(newChanzi, 0));
        yValues.add(new BarEntry(oldChanzi, 1));

        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = (int) value;
                return num + "";
            }
        });
        barDataSet.setColors(new int[]{getResources().getColor(R.color.theme_blue)});
        barDataSet.setValueTextSize(ScreenUtils.pxToSp(this, 30));
        BarData barData = new BarData(xValues, barDataSet);
        // 80 against chart one's 40 leaves more space between these two bars, so each bar is drawn
        // thinner.
        barDataSet.setBarSpacePercent(80f); // 设置bar间距
        barChartTwo.animateY(1000); // 设置y轴动画
        barChartTwo.setData(barData);

    }

    /**
     * Closing the screen drops any reply that is still on its way.
     */
    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }
}
