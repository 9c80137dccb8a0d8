/*
 * Shows a month calendar and, for the selected day, the events read from the device calendar
 * through AddRemindUtil, and lets the user add an event for that day. Each calendar access first
 * checks READ_CALENDAR and WRITE_CALENDAR through PermissionManager. That covers marking all
 * events, listing one day and adding. If either permission is missing, a dialog asks the user and,
 * on confirm, requests the missing ones with request code 1. The selected date is kept as text in
 * tvCurSelectDate and passed on unchanged to the queries and the add call. The descriptions of all
 * events fill DPCManager's marked-day list, which dpDecor draws.
 */
package com.melverex.kangliadmin.activity.work;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.ScheduleAdapter;
import com.melverex.kangliadmin.bean.work.ScheduleBean;
import com.melverex.kangliadmin.util.AddRemindUtil;
import com.melverex.kangliadmin.util.DateUtils;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.PermissionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleActivity extends BaseActivity {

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

    private Resources mResource;

    @BindView(R.id.lv_tips)
    ListView lvTips;
    private ScheduleAdapter mAdapter;
    /**
     * Both permissions are checked together; if either is missing, the request dialog is shown.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Holds the result of the last single-day query, which is what the list shows.
     */
    private ArrayList<ScheduleBean> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the marked-day list is already set when the picker is
        // inflated. Any permission dialog it raises needs only the activity, not the layout.
        searchAllTag();
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataPick != null) {
            dataPick.setDPDecor(dpDecor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataPick != null) {
            dataPick.setDPDecor(null);
            dpDecor = null;
        }
    }

    private void initView() {
        mAdapter = new ScheduleAdapter(this);
        lvTips.setAdapter(mAdapter);
        mResource = getResources();
        tvTitle.setText("日程");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("新建");
        initDatePick();
    }

    private void initDatePick() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month the picker takes, e.g.
        // 11 (December) becomes 12.
        dataPick.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        calendar.clear();
        // Children 0 and 1 of the picker are tinted theme blue. This relies on the picker's
        // internal child order.
        dataPick.getChildAt(0).setBackgroundColor(mResource.getColor(R.color.theme_blue));
        dataPick.getChildAt(1).setBackgroundColor(mResource.getColor(R.color.theme_blue));
        dataPick.setMode(DPMode.SINGLE);
        tvCurSelectDate.setText(DateUtils.getCurrentDate("yyyy-M-d"));
        // Loads today's events at once. On a first open without permission this raises a second
        // request dialog after the one from searchAllTag.
        selected(tvCurSelectDate.getText().toString());
        dataPick.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                tvCurSelectDate.setText(date);
                selected(date);
            }
        });
    }


    /**
     * 权限请求结果回调
     *
     * @param requestCode            请求权限的请求码
     * @param permissions            请求的权限组
     * @param grantPermissionsResult 权限授予结果，授予/拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantPermissionsResult) {

        // Only request code 1 is handled, which is the code all three requests in this class use.
        // The first denial shows the notice and returns. A full grant does nothing more here, so
        // the list and marks refresh only on the next date pick or add.
        if (requestCode == 1) {
            for (int result : grantPermissionsResult) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    DialogUtils.showNoTitleYesOrNo(this, "抱歉，由于您未授予,无法操作，请到设置页面开启权限"
                            , new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            });
                    return;
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onClickRightNew() {
        final String[] deniedPermissions = PermissionManager.getInstance()
                .checkDeniedPermission(PERMISSIONS, this);
        // A non-null, non-empty array means at least one of the two permissions is still missing.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            DialogUtils.showNoTitleYesOrNo(this, "没有授权哦", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    ActivityCompat.requestPermissions(ScheduleActivity.this, deniedPermissions, 1);
                }
            });
        } else {
            // The dialog supplies a trigger time and content. Both are written with the displayed
            // date through addCalendarEvent.
            DialogUtils.showSchedule(this, tvCurSelectDate.getText().toString(),
                    new DialogUtils.OnScheduleSureListener() {
                        @Override
                        public void onSure(long triggerTime, String content) {
                           boolean result = AddRemindUtil.getInstance().addCalendarEvent(ScheduleActivity.this, content,
                                    tvCurSelectDate.getText().toString(), triggerTime);
                            // Only a true result gives the toast and the reload; a false result
                            // changes nothing on screen and says nothing.
                            if(result){
                                showToast("添加成功");
                                // Reloads the day so the new event shows in the list. The calendar
                                // marks are not rebuilt.
                                selected(tvCurSelectDate.getText().toString());
                            }
                        }
                    });
        }
    }

    /**
     * Draws a theme-blue filled circle centred in each marked day's cell, with a radius of a
     * quarter of the cell width. A 100-pixel cell gets a 25-pixel radius.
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
     * Fills the list with the device-calendar events for the date string given, after the same
     * permission check as the other calendar calls.
     */
    private void selected(String str) {
        final String[] deniedPermissions = PermissionManager.getInstance()
                .checkDeniedPermission(PERMISSIONS, this);
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            DialogUtils.showNoTitleYesOrNo(this, "没有授权哦", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    ActivityCompat.requestPermissions(ScheduleActivity.this, deniedPermissions, 1);
                }
            });
        } else {
            // The result is stored in the field arrayList, which keeps the last day's events.
            arrayList = AddRemindUtil.getInstance().
                    searchCalendarEvent(this, str);
            // A null or empty result clears the list with a fresh empty list, so the previous
            // day's events do not stay on screen.
            if (arrayList == null || arrayList.size() <= 0) {
                mAdapter.setListData(new ArrayList<ScheduleBean>());
                mAdapter.notifyDataSetChanged();
                return;
            }
            mAdapter.setListData(arrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void searchAllTag() {
        final String[] deniedPermissions = PermissionManager.getInstance()
                .checkDeniedPermission(PERMISSIONS, this);
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            DialogUtils.showNoTitleYesOrNo(this, "没有授权哦", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    ActivityCompat.requestPermissions(ScheduleActivity.this, deniedPermissions, 1);
                }
            });
        } else {
            // This local variable shadows the field, so the field keeps holding the last
            // single-day result.
            ArrayList<ScheduleBean> arrayList = AddRemindUtil.getInstance().searchAllEvent(this);
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            // Each event's description, when it is non-empty, becomes one marked-day string.
            // Events without a description leave no mark.
            List<String> tmpTL = new ArrayList<>();
            for (ScheduleBean temp : arrayList) {
                if (!TextUtils.isEmpty(temp.getDescription())) {
                    tmpTL.add(temp.getDescription());
                }
            }
            // The collected strings replace the whole marked-day list. If no events are found at
            // all, the method returns earlier and any existing list is left as is.
            DPCManager.getInstance().setDecorT(tmpTL);
        }
    }

    /**
     * A picker theme whose colours come from mResource, so initView must have run before any of
     * its methods is called.
     */
    class myThe extends DPTheme {
        @Override
        public int colorBG() {
            return mResource.getColor(R.color.white);
        }

        @Override
        public int colorBGCircle() {
            return mResource.getColor(R.color.transparent_black4);
        }

        @Override
        public int colorTitleBG() {
            // Zero as an ARGB colour int is fully transparent black. The same holds for colorTitle
            // and colorHoliday.
            return 0;
        }

        @Override
        public int colorTitle() {
            return 0;
        }

        @Override
        public int colorToday() {
            return mResource.getColor(R.color.theme_blue);
        }

        @Override
        public int colorG() {
            return mResource.getColor(R.color.gray_dark);
        }

        @Override
        public int colorF() {
            return mResource.getColor(R.color.gray_dark);
        }

        @Override
        public int colorWeekend() {
            return mResource.getColor(R.color.gray_light);
        }

        @Override
        public int colorHoliday() {
            return 0;
        }
    }

}
