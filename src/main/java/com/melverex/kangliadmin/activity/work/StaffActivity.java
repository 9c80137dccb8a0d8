/*
 * Staff list screen that reloads from the server on every resume or pull, can filter by name or
 * phone, and sorts the results with PinyinComparator. The same list serves three uses, chosen from
 * the launch extras. Plain browsing allows task posting. Picking mode returns a staff id to the
 * caller for a visit. Assignment mode links a customer to the tapped staff member. All replies
 * arrive in dataBack, keyed by the RequestCode passed with each HttpRequest call. Calling a number
 * goes through a confirm dialog, a CALL_PHONE check and, if needed, a runtime permission request.
 */
package com.melverex.kangliadmin.activity.work;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.melverex.kangliadmin.adapter.work.StaffListAdapter;
import com.melverex.kangliadmin.bean.work.StaffListBean;
import com.melverex.kangliadmin.bean.work.StaffTaskBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.PermissionManager;
import com.melverex.kangliadmin.util.StringUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class StaffActivity extends BaseActivity {

    /**
     * Extras keys read in initView. A customer id other than -1 or 0 switches the screen into
     * assignment mode, and a non-empty VISIT_USE value switches it into picking mode.
     */
    public static final String CUSTOMER_ID = "customer";
    public static final String VISIT_USE = "visit_use";

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.im_search)
    ImageView imSearch;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.lv_contacts)
    ListView lvContacts;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private PinyinComparator pinyinComparator;
    private StaffListAdapter mListAdapter;
    /**
     * Stays -1 when there are no extras. Bundle.getInt yields 0 when the key is absent, so both -1
     * and 0 mean no customer.
     */
    private int mCustomerId = -1;
    /**
     * Non-empty only when the caller wants a staff id back. A null from getString counts as empty
     * in the TextUtils checks.
     */
    private String mVisit = "";
    /**
     * Set by onClickPostTask and read later inside the task input dialog, so it always holds the
     * most recently tapped staff member.
     */
    private String mCurStaffId = "";

    /**
     * Checked before each call and requested under permission request code 1, which
     * onRequestPermissionsResult matches.
     */
    private final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here with no keyword refreshes the list after returning from StaffAddActivity,
        // and it drops any search filter that was applied.
        getDataList("");
    }

    private void initView() {
        pinyinComparator = new PinyinComparator();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCustomerId = bundle.getInt(CUSTOMER_ID);
            mVisit = bundle.getString(VISIT_USE);
            bundle.remove(CUSTOMER_ID);
        }
        // The adapter flag is true only for plain browsing. For example, customer id 0 with an
        // empty visit value keeps true, customer id 12 gives false, and id -1 with a visit value
        // also gives false.
        boolean isShowPost = true;

        if (mCustomerId == -1 || mCustomerId == 0) {
            if (!TextUtils.isEmpty(mVisit)) {
                isShowPost = false;
            }
        } else {
            isShowPost = false;
        }

        mListAdapter = new StaffListAdapter(this, isShowPost);
        lvContacts.setAdapter(mListAdapter);
    }
    private void initEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always fetches the full list and ignores the text in the search box.
                getDataList("");
            }
        });
    }

    /**
     * 请求数据
     */
    private void getDataList(String searchType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // An empty nameOrPhone asks for the whole list. RequestCode.requestOne routes the reply to
        // the list branch of dataBack.
        paramsMap.put("id", UserInfoManger.getUserInfo(this).getId() + "");
        paramsMap.put("nameOrPhone", searchType);
        showLoading();
        HttpRequest.getInstance(getApplicationContext()).staffList(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.im_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_new)
    public void onClickNew() {
        openActivity(StaffAddActivity.class);
    }

    @OnClick(R.id.im_search)
    public void onClickSearch() {
        // An empty trimmed keyword behaves like a full reload.
        String keyword = edtSearch.getText().toString().trim();
        getDataList(keyword);
    }

    @OnItemClick(R.id.lv_contacts)
    public void onClickItem(int position) {
        StaffListBean.DataBean bean = mListAdapter.getItem(position);
        // The mode is picked the same way as in initView. Picking mode returns the tapped id as
        // "staff_id" with result code 1 and closes. Assignment mode posts userId and customerId,
        // then closes on the RequestCode.requestTwo reply. Plain browsing ignores the tap.
        if (mCustomerId == -1 || mCustomerId == 0) {
            if (!TextUtils.isEmpty(mVisit)) {
                Intent intent = new Intent();
                intent.putExtra("staff_id", bean.getId() + "");
                setResult(1, intent);
                finish();
            }

        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", bean.getId() + "");
            paramsMap.put("customerId", mCustomerId + "");
            showLoading();
            HttpRequest.getInstance(getApplicationContext()).masterToCustomer(this, paramsMap, RequestCode.requestTwo);
        }
    }

    /**
     * 拨号
     *
     * @param num 电话号码
     */
    public void onClickCall(String num) {
        // Shows a confirmation dialog first; nothing is dialed until the user confirms.
        showCallPhone(num);
    }

    /**
     * 发布任务
     */
    public void onClickPostTask(StaffListBean.DataBean bean) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The id is kept in a field because the input dialog opened from the
        // RequestCode.requestFour reply still needs it after this call returns.
        mCurStaffId = bean.getId() + "";
        paramsMap.put("userId", mCurStaffId);
        showLoading();
        HttpRequest.getInstance(getApplicationContext()).staffTask(this, paramsMap, RequestCode.requestFour);
    }

    @Override
    public void dataBack(String result, int order) {
        super.dataBack(result, order);
        // A null reply is ignored for every request code, which leaves the screen as it was.
        if (result == null) return;
        switch (order) {
            case RequestCode.requestOne:
                // Non-JSON list replies are dropped, so the previous list or error panel stays on
                // screen.
                if (!StringUtil.isJson(result)) {
                    return;
                }
                StaffListBean entity = JSONObject.parseObject(result, StaffListBean.class);
                // A missing or empty data array hides the list and shows the error panel with its
                // no-data message.
                if (entity == null || entity.getData() == null || entity.getData().size() <= 0) {
                    lvContacts.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                    tvDataError.setText("没有获取到数据哦！");
                } else {
                    lvContacts.setVisibility(View.VISIBLE);
                    linError.setVisibility(View.GONE);
                    mListAdapter.setListData(entity.getData());
                    // Sorting runs on the list the adapter returns after setListData, before
                    // notifyDataSetChanged redraws it.
                    Collections.sort(mListAdapter.getListData(), pinyinComparator);
                    mListAdapter.notifyDataSetChanged();

                }
                break;
            case RequestCode.requestTwo:
                showToast("指派成功");
                finish();
                break;
            // The task-setting reply only shows a toast; the list is not reloaded.
            case RequestCode.requestThree:
                showToast("操作成功");
                break;
            case RequestCode.requestFour:
                // This is the reply to onClickPostTask. The current yearly total is shown in a
                // numeric input dialog, and confirming it sends setStaffTask under
                // RequestCode.requestThree.
                final StaffTaskBean taskBean = JSONObject.parseObject(result, StaffTaskBean.class);
                if (taskBean == null || taskBean.getData() == null) {
                    showToast("数据异常，请重试");
                    return;
                }
                String temp;
                // An empty money value is shown as unassigned. Otherwise the yuan unit is
                // appended, so "5000" shows as "5000元".
                if (TextUtils.isEmpty(taskBean.getData().getMoney())) {
                    temp = "未分配";
                } else {
                    temp = taskBean.getData().getMoney() + "元";
                }

                DialogUtils.showInputDialog(this, "设置任务", "该员工当前年度总任务为:" + temp, InputType.TYPE_CLASS_NUMBER, 10, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        // This sends the task record id from the RequestCode.requestFour reply and
                        // the staff id captured when posting started. The typed text goes as money
                        // without being parsed.
                        paramsMap.put("id", taskBean.getData().getId() + "");
                        paramsMap.put("userId", mCurStaffId);
                        paramsMap.put("money", input.toString());
                        showLoading();
                        HttpRequest.getInstance(getApplicationContext()).setStaffTask(StaffActivity.this, paramsMap, RequestCode.requestThree);
                    }
                });

                break;
        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Orders staff by getFirstPY using a Chinese-locale Collator. Both values must be non-null,
     * since Collator.compare throws on null.
     */
    public class PinyinComparator implements Comparator<StaffListBean.DataBean> {

        public int compare(StaffListBean.DataBean o1, StaffListBean.DataBean o2) {
            String py1 = o1.getFirstPY();
            String py2 = o2.getFirstPY();
            return Collator.getInstance(Locale.CHINESE).compare(py1, py2);
        }

    }

    /**
     * 弹出拨号对话框
     *
     * @param num 电话号码
     */
    private void showCallPhone(final String num) {
        DialogUtils.showNoTitleYesOrNo(this, num, "拨号", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Permission is checked only after the user confirms the number. Any denied
                // permission leads to an explanation dialog, and its confirm button issues the
                // runtime request with code 1.
                final String[] deniedPermissions = PermissionManager.getInstance().checkDeniedPermission(PERMISSIONS, StaffActivity.this);
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    DialogUtils.showNoTitleYesOrNo(StaffActivity.this, "没有授权哦", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ActivityCompat.requestPermissions(StaffActivity.this, deniedPermissions, 1);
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
        // The number is joined into a tel: URI as given. ACTION_CALL places the call directly,
        // which is why the CALL_PHONE permission is needed.
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1 results are handled. The first denied result shows a dialog pointing to the
        // settings page and ends the loop. An all-granted result does nothing, so the user taps
        // call again to dial.
        if (requestCode == 1) {
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    DialogUtils.showNoTitleYesOrNo(StaffActivity.this, "抱歉，由于您未授予,无法操作，请到设置页面开启权限", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                    return;
                }
            }
        }
    }

}
