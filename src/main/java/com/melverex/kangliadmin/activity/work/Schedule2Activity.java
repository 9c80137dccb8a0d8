/*
 * Shows a month calendar and the reminders the server holds for the selected day, and lets the
 * user add a reminder for that day or delete one by tapping it. The selected date is kept only as
 * text in tvCurSelectDate, in "yyyy-M-d" form, and each request reads it back through
 * StringUtil.cutDateYesZero. Replies to the three requests come through dataBack and are told
 * apart by requestOne (add), requestTwo (day list) and requestThree (delete). Add and delete both
 * end by requesting the day list again. Days to mark arrive as a sticky ScheduleListBean event
 * over EventBus, and dpDecor paints them on the calendar.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.ScheduleAdapter2;
import com.melverex.kangliadmin.bean.work.ScheduleListBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DateUtils;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Schedule2Activity extends BaseActivity {

    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_cur_select_date)
    TextView tvCurSelectDate;
    @BindView(R.id.data_pick)
    DatePicker dataPick;

    /**
     * Set in initView before initDatePick reads theme colours from it, so that order must be kept.
     */
    private Resources mResource;
    private ScheduleAdapter2 mAdapter;

    @BindView(R.id.lv_tips)
    ListView lvTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        // Registering delivers any pending sticky ScheduleListBean straight away on the main
        // thread. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataPick != null) {
            // The decor is attached again on each resume. onDestroy detaches it and nulls the
            // field, so a resume after destroy would attach null.
            dataPick.setDPDecor(dpDecor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dataPick != null) {
            dataPick.setDPDecor(null);
            dpDecor = null;
        }
    }

    //使用sticky=true添加Sticky支持
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleListBean scheduleListBean) {
        // A null event, null data or empty list returns before the removal below, so such an event
        // stays sticky.
        if (scheduleListBean == null || scheduleListBean.getData() == null
                || scheduleListBean.getData().size() <= 0) {
            return;
        }
        List<String> tmpTL = new ArrayList<>();
        for (ScheduleListBean.DataBean temp : scheduleListBean.getData()) {
            if (!TextUtils.isEmpty(temp.getSchedule_time())) {
                // Each non-empty schedule_time is passed through StringUtil.cutDateNoZero before
                // it is collected. Entries with an empty time are skipped.
                tmpTL.add(StringUtil.cutDateNoZero(temp.getSchedule_time()));
            }
        }
        // This replaces DPCManager's list of marked days with the collected strings. The picker
        // calls drawDecorT for those days.
        DPCManager.getInstance().setDecorT(tmpTL);
        //接收到事件后，我们要移除掉事件
        EventBus.getDefault().removeStickyEvent(scheduleListBean);

    }

    private void initView() {
        // The adapter must exist before initDatePick runs, because the first day-list reply writes
        // into mAdapter.
        mAdapter = new ScheduleAdapter2(this);
        lvTips.setAdapter(mAdapter);
        mResource = getResources();
        tvTitle.setText("日程");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("新建");
        initDatePick();
    }

    private void initDatePick() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month the picker takes;
        // March is 2 and becomes 3.
        dataPick.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        calendar.clear();
        // Children 0 and 1 of the picker are tinted theme blue. This relies on the picker's
        // internal child order.
        dataPick.getChildAt(0).setBackgroundColor(mResource.getColor(R.color.theme_blue));
        dataPick.getChildAt(1).setBackgroundColor(mResource.getColor(R.color.theme_blue));
        dataPick.setMode(DPMode.SINGLE);
        // The label starts at today's date, unpadded like the dates the picker reports, so later
        // reads see one format.
        tvCurSelectDate.setText(DateUtils.getCurrentDate("yyyy-M-d"));
        // Loads today's list before any date is picked. The reply arrives as requestTwo.
        requestScheduleList();
        dataPick.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picked date replaces the label text, and the request below reads the label,
                // so the order of these two lines matters.
                tvCurSelectDate.setText(date);
                requestScheduleList();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onClickRightNew() {
        DialogUtils.showInputDialog(this, tvCurSelectDate.getText().toString(), "新增日程", InputType.TYPE_CLASS_TEXT, 20
                , new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // addSchedule reads the date label when the dialog is confirmed, so the
                        // date showing at that moment is the one saved.
                        addSchedule(input.toString());
                    }
                });
    }

    @OnItemClick(R.id.lv_tips)
    public void onItemClick(int position) {
        DialogUtils.showNoTitleYesOrNo(this, "确定删除该日程", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The item is looked up by the tapped position when the user confirms, from
                // whatever list the adapter then holds.
                ScheduleListBean.DataBean temp = mAdapter.getItem(position);
                deleteSchedule(temp.getId() + "");
            }
        });
    }

    /**
     * Draws a theme-blue filled circle centred in each marked day's cell, with a radius of a
     * quarter of the cell width. For example, a 120-pixel cell gets a 30-pixel radius; integer
     * division drops any fraction.
     */
    DPDecor dpDecor = new DPDecor() {
        @Override
        public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
            super.drawDecorT(canvas, rect, paint);
            paint.setColor(getResources().getColor(R.color.theme_blue));
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
        }
    };

    /**
     * Asks for the signed-in user's schedules on the displayed date. The reply is handled under
     * requestTwo in dataBack.
     */
    public void requestScheduleList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        paramsMap.put("timeStr", StringUtil.cutDateYesZero(tvCurSelectDate.getText().toString()));
        HttpRequest.getInstance(this).scheduleOneDay(this, paramsMap, RequestCode.requestTwo);
    }

    public void addSchedule(String content) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        // The title is always the same fixed text; only the content varies with what the user
        // typed.
        paramsMap.put("title", "提醒");
        paramsMap.put("content", content);
        paramsMap.put("scheduleTime", StringUtil.cutDateYesZero(tvCurSelectDate.getText().toString()));
        HttpRequest.getInstance(this).addSchedule(this, paramsMap, RequestCode.requestOne);
    }

    public void deleteSchedule(String id) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // Only the item id is sent. The reply, under requestThree, triggers a toast and a reload.
        HttpRequest.getInstance(this).deleteSchedule(this, paramsMap, RequestCode.requestThree);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty reply skips every case below, so there is no toast, no reload and no list
        // change.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                showToast("添加成功");
                // After an add, the day list is fetched again so the new reminder appears.
                requestScheduleList();
                break;
            case RequestCode.requestTwo:
                // fastjson maps the reply onto ScheduleListBean. A reply without a data list
                // leaves the adapter untouched.
                ScheduleListBean scheduleListBean = JSONObject.parseObject(str, ScheduleListBean.class);
                if (scheduleListBean != null && scheduleListBean.getData() != null) {
                    // This case replaces the adapter data only when parsing yields a data list.
                    // Otherwise the old list stays on screen.
                    mAdapter.setListData(scheduleListBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case RequestCode.requestThree:
                showToast("删除成功");
                // After a delete, the day list is fetched again so the removed item disappears.
                requestScheduleList();
                break;
        }
    }

}
