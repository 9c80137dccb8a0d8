/*
 * Lists visit records for a staff member, starting with the logged-in user. The list can be
 * filtered by date or by customer name or phone, switched to another staff member, opened into
 * per-customer detail, or used to place a phone call. Every reload goes through requestDataList,
 * and its reply comes back in dataBack, which switches between the list and an error panel.
 * Changing staff goes out to StaffActivity and returns through onActivityResult. A call passes
 * through a confirm dialog, a CALL_PHONE check and, when needed, a permission request answered in
 * onRequestPermissionsResult.
 */
package com.melverex.kangliadmin.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.adapter.my.VisitNumberAdapter;
import com.melverex.kangliadmin.bean.my.VisitNumBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DateUtils;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.PermissionManager;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

public class VisitNumberActivity extends BaseActivity {

    /**
     * Key of the result extra that onActivityResult reads for the chosen staff member's id.
     */
    public static final String STAFF_ID = "staff_id";

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_change_staff)
    TextView tvChangeStaff;
    @BindView(R.id.im_search)
    ImageView imSearch;
    @BindView(R.id.im_calendar)
    ImageView imCalendar;
    @BindView(R.id.lv_visit_record)
    ListView lvVisitRecord;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;

    private VisitNumberAdapter mAdapter;
    /**
     * Id whose records are listed. It starts as the logged-in user and is replaced by whatever
     * StaffActivity returns.
     */
    private String mUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_number);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);

        initView();
    }

    private void initView() {
        mUserId = "" + UserInfoManger.getUserInfo(this).getId();
        mAdapter = new VisitNumberAdapter(this);
        lvVisitRecord.setAdapter(mAdapter);
        requestDataList("", "");
    }

    /**
     * userId is always sent, and each filter is added only when non-empty. For example, a search
     * for 138 sends userId and nameOrPhone=138 with no timeStr, while two empty strings fetch the
     * unfiltered list.
     */
    public void requestDataList(String timeStr, String nameOrPhone) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", mUserId);
        if (!TextUtils.isEmpty(timeStr)) {
            paramsMap.put("timeStr", timeStr);
        }
        if (!TextUtils.isEmpty(nameOrPhone)) {
            paramsMap.put("nameOrPhone", nameOrPhone);
        }
        HttpRequest.getInstance(getApplicationContext()).visitNumList(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.im_search)
    public void onClickSearch() {

        DialogUtils.showInputDialog(this, "搜索", "请输入顾客名称或手机号", InputType.TYPE_CLASS_TEXT, 11,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        // The empty time argument means a search drops any date filter.
                        requestDataList("", charSequence.toString());
                    }
                });
    }

    @OnClick(R.id.im_calendar)
    public void onClickCalendar() {
        mDateSelect.showDateDialog(null, DateUtils.getCurrentDate("yyyy-MM-dd"));
    }

    @OnClick(R.id.tv_change_staff)
    public void onClickChangeStaff() {
        Intent intent = new Intent(this, StaffActivity.class);
        Bundle bundle = new Bundle();
        // Passes visit_use=visit in the extras. The request code 1 is not checked when the result
        // comes back.
        bundle.putString("visit_use", "visit");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @OnItemClick(R.id.lv_visit_record)
    public void onItemClick(int index) {
        VisitNumBean.DataBean bean = mAdapter.getItem(index);
        Bundle b = new Bundle();
        // The customer's name becomes the detail title and the id is sent as text, under the keys
        // VisitDetailActivity reads.
        b.putString(VisitDetailActivity.VISIT_TITLE, bean.getName());
        b.putString(VisitDetailActivity.VISIT_CUSTOMER_ID, "" + bean.getId());
        openActivity(VisitDetailActivity.class, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent leaves the current list alone; requestCode and resultCode are
        // never examined.
        if(data == null){
            return;
        }
        // mUserId takes the returned value even when it is empty or null. Only a non-empty id
        // triggers a reload, and that reload drops any date or search filter.
        mUserId = data.getStringExtra(STAFF_ID);
        if(!TextUtils.isEmpty(mUserId)) {
            requestDataList("", "");
        }
    }

    @Override
    public void onSelectDateComplete(String dateResult) {
        // A picked date drops any name or phone filter.
        requestDataList(dateResult, "");
    }

    /**
     * Checked just before dialing. CALL_PHONE is the only entry because callPhone uses
     * ACTION_CALL.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE,
    };

    public void onClickCall(String num) {
        showCallPhone(num);
    }

    private void showCallPhone(final String num) {
        DialogUtils.showNoTitleYesOrNo(this, num,
                "拨号", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // A null or empty result lets the call go ahead. Otherwise a second dialog
                        // asks first, then requests the missing permissions with request code 1.
                        final String[] deniedPermissions = PermissionManager.getInstance().checkDeniedPermission(PERMISSIONS, VisitNumberActivity.this);
                        if (deniedPermissions != null && deniedPermissions.length > 0) {
                            DialogUtils.showNoTitleYesOrNo(VisitNumberActivity.this, "没有授权哦",
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            //申请权限
                                            ActivityCompat.requestPermissions(VisitNumberActivity.this, deniedPermissions, 1);
                                        }
                                    });
                        } else {
                            callPhone(num);
                        }
                    }
                });
    }


    private void callPhone(String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI such as tel:12345 dials at once instead of opening the
        // dialer, which is why CALL_PHONE must be held.
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in showCallPhone. A grant does not place the call; it
        // has to be started again through onClickCall.
        if (requestCode == 1) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int grantResult : grantResults) {
                // One denied permission is enough to show the settings hint.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                DialogUtils.showNoTitleYesOrNo(this, "抱歉，由于您未授予,无法操作，请到设置页面开启权限",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        });
            }
        }
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (order == RequestCode.requestOne) {
            // Replies that are not JSON are dropped without changing which view is shown.
            if (!StringUtil.isJson(str)) {
                return;
            }
            VisitNumBean bean = JSONObject.parseObject(str, VisitNumBean.class);
            // A null bean, or a missing or empty data list, hides the list and shows the error
            // panel; a later non-empty reply reverses this.
            if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                lvVisitRecord.setVisibility(View.GONE);
                linError.setVisibility(View.VISIBLE);
                return;
            }
            lvVisitRecord.setVisibility(View.VISIBLE);
            linError.setVisibility(View.GONE);
            mAdapter.setListData(bean.getData());
            mAdapter.notifyDataSetChanged();
        }
    }
}
