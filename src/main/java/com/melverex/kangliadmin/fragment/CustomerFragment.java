/*
 * Customer list screen. It requests the level choices when the view is built and reloads the
 * unfiltered customer list on each resume, pull-to-refresh or tap on "all". The status, level and
 * search actions each clear the other filters, update the header views and call requestDataList.
 * Replies return through dataBack, keyed by request code: one for levels, two for the list, three
 * for a review result. mCurStatus and mCurLevel hold the active filter. The public onItemClick,
 * onClickCall, onClickCheck and onClickAssign open a detail screen, dial, review or assign a
 * customer.
 */
package com.melverex.kangliadmin.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.customer.CustomerAddActivity;
import com.melverex.kangliadmin.activity.customer.CustomerDetailActivity;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.adapter.customer.CustomerListAdapter;
import com.melverex.kangliadmin.bean.customer.CustomerLevelBean;
import com.melverex.kangliadmin.bean.customer.CustomerListBean;
import com.melverex.kangliadmin.bean.work.DialogListBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class CustomerFragment extends BaseFragment {

    Unbinder unbinder;
    TextView tvTotalSort;
    TextView tvStatus;
    ImageView imArrowsStatus;
    TextView tvLevel;
    ImageView imArrowsLevel;
    TextView tvUpDate;
    EditText edtSearch;
    ImageView imSearch;
    ListView lvContacts;
    SwipeRefreshLayout swipeRefresh;
    private View mRootView;
    private Context mContext;
    private CustomerListAdapter mListAdapter;
    private PinyinComparator pinyinComparator;
    /**
     * Active status and level filters. An empty string means no filter, and requestDataList leaves
     * empty values out of the request.
     */
    private String mCurStatus = "";
    private String mCurLevel = "";
    /**
     * Level names collected from the requestOne reply. onClickLevel only opens its dialog when
     * this list is non-empty.
     */
    private ArrayList<DialogListBean> mLevelList;
    TextView tvDataError;
    LinearLayout linError;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is rebuilt. bind, initView
        // and initEvent still run every time, so each rebuild creates a new adapter and level list
        // and sends another level request.
        if (mRootView == null)
            mRootView = inflater.inflate(R.layout.fragment_customer, null);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the full list on every resume, which also clears any filter chosen before the
        // user left the screen.
        refreshData();
    }

    private void initView() {
        mLevelList = new ArrayList<>();
        mContext = getActivity();
        pinyinComparator = new PinyinComparator();
        // The adapter gets this fragment and the user's role id. The level request below is tagged
        // requestOne and handled in dataBack.
        mListAdapter = new CustomerListAdapter(this, UserInfoManger.getUserInfo(getContext()).getRole_id());
        lvContacts.setAdapter(mListAdapter);
        tvTotalSort.setSelected(true);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", UserInfoManger.getUserInfo(getContext()).getId() + "");
        showLoading();
        HttpRequest.getInstance(getContext()).getLevelList(CustomerFragment.this, paramsMap, RequestCode.requestOne);

    }

    private void initEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * 请客户列表数据
     */
    private void requestDataList(String nameOrPhone, String status, String level) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The user id is always sent, but each filter is added only when non-empty. For example,
        // status "2" with an empty level and search sends only id and status.
        paramsMap.put("id", UserInfoManger.getUserInfo(getContext()).getId() + "");
        if (!TextUtils.isEmpty(nameOrPhone))
            paramsMap.put("nameOrPhone", nameOrPhone);
        if (!TextUtils.isEmpty(status))
            paramsMap.put("status", status);
        if (!TextUtils.isEmpty(level))
            paramsMap.put("level", level);
        showLoading();
        HttpRequest.getInstance(getContext()).myCustomer(CustomerFragment.this, paramsMap, RequestCode.requestTwo);

    }

    /**
     * 添加客户信息
     */
    public void onClickStaff() {
        openActivity(CustomerAddActivity.class);
    }

    /**
     * 搜索
     */
    public void onClickSearch() {
        String nameOrPhone = edtSearch.getText().toString().trim();
        // An empty search box only shows a toast and sends nothing. Otherwise status and level are
        // cleared, so the search runs on its own.
        if (TextUtils.isEmpty(nameOrPhone)) {
            showToast("请输入电话/客户姓名");
            return;
        }
        tvTotalSort.setSelected(false);
        tvStatus.setSelected(false);
        tvStatus.setText("");
        tvLevel.setSelected(false);
        tvLevel.setText("");
        imArrowsStatus.setImageResource(R.mipmap.arrows_down_gray);
        imArrowsLevel.setImageResource(R.mipmap.arrows_down_gray);
        mCurStatus = "";
        mCurLevel = "";
        requestDataList(nameOrPhone, mCurStatus + "", mCurLevel);

    }


    /**
     * 全部客户
     */
    public void onClickTotalSort() {
        refreshData();
    }

    /**
     * Resets the header to the "all" state, clears both filters and requests the full list. It
     * runs on resume, pull-to-refresh, the all button and after a review.
     */
    private void refreshData() {
        tvTotalSort.setSelected(true);
        tvStatus.setSelected(false);
        tvStatus.setText("");
        tvLevel.setSelected(false);
        tvLevel.setText("");
        imArrowsStatus.setImageResource(R.mipmap.arrows_down_gray);
        imArrowsLevel.setImageResource(R.mipmap.arrows_down_gray);
        mCurStatus = "";
        mCurLevel = "";
        requestDataList("", mCurStatus + "", mCurLevel);
    }

    /**
     * 状态
     */
    public void onClickStatus() {

        // Status choices come from a fixed string array. The tapped text is matched literally to
        // the codes "1", "2" and "3" sent as status, and choosing a status also clears the level
        // filter.
        DialogUtils.showListNoTitle(getContext(), R.array.customer_status, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                tvStatus.setText(text.toString());
                if (text.toString().equals("待审核")) {
                    mCurStatus = "1";
                } else if (text.toString().equals("通过")) {
                    mCurStatus = "2";
                } else if (text.toString().equals("审核失败")) {
                    mCurStatus = "3";
                }
                tvTotalSort.setSelected(false);
                tvStatus.setSelected(true);
                tvLevel.setSelected(false);
                imArrowsLevel.setImageResource(R.mipmap.arrows_down_gray);
                mCurLevel = "";
                tvLevel.setText("");
                imArrowsStatus.setImageResource(R.mipmap.arrows_down_blue);
                requestDataList("", mCurStatus + "", mCurLevel);


            }
        });


    }


    /**
     * 分级
     */
    public void onClickLevel() {
        // Level and status filters exclude each other: picking a level clears mCurStatus, and the
        // level name itself is sent as the filter value.
        if (mLevelList.size() > 0)
            DialogUtils.showList(getContext(), mLevelList, new DialogUtils.OnItemClickListener() {

                @Override
                public void onItem(DialogListBean listBean, int pos) {
                    tvLevel.setText(listBean.getStr1());
                    mCurLevel = listBean.getStr1();
                    tvTotalSort.setSelected(false);
                    tvStatus.setSelected(false);
                    tvLevel.setSelected(true);
                    imArrowsStatus.setImageResource(R.mipmap.arrows_down_gray);
                    mCurStatus = "";
                    tvStatus.setText("");
                    imArrowsLevel.setImageResource(R.mipmap.arrows_down_blue);
                    requestDataList("", mCurStatus, mCurLevel);

                }
            });
        else
            showToast("暂未获得分级");
    }

    /**
     * 列表点击
     */
    public void onItemClick(int position) {
        CustomerListBean.DataBean bean = mListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The id goes to the detail screen as a string extra under the key detail_customer_id.
        bundle.putString("detail_customer_id", bean.getId() + "");
        openActivity(CustomerDetailActivity.class, bundle);

    }

    /**
     * 打电话
     */
    public void onClickCall(String phoneNum) {
        showCallPhone(phoneNum);
    }

    /**
     * 审核
     */
    public void onClickCheck(CustomerListBean.DataBean bean) {
        DialogUtils.showSingleChoice(getContext(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // status starts at -1 and only the two matched texts change it, to 2 or 3.
                // Returning true lets the single-choice dialog accept the selection.
                int status = -1;
                if (text.toString().equals("通过")) {
                    status = 2;
                } else if (text.toString().equals("审核驳回")) {
                    status = 3;
                }
                masterCheckCistomer(bean.getId() + "", status + "");
                return true;
            }
        });
    }


    /**
     * Sends the review result tagged requestThree. dataBack answers any JSON reply to that code
     * with a success toast and a full refresh, without reading the reply.
     */
    private void masterCheckCistomer(String id, String status) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("status", status);
        showLoading();
        HttpRequest.getInstance(getContext()).masterCheckCustomer(CustomerFragment.this, paramsMap, RequestCode.requestThree);

    }


    /**
     * 分配
     */
    public void onClickAssign(CustomerListBean.DataBean bean) {
        Bundle bundle = new Bundle();
        // Unlike the detail screen, the assign screen gets the id as an int extra under the key
        // customer.
        bundle.putInt("customer", bean.getId());
        openActivity(StaffActivity.class, bundle);

    }


    @Override
    public void dataBack(String dataSource, int requestCode) {
        super.dataBack(dataSource, requestCode);
        // Null or non-JSON replies are dropped without any message, and so is a reply that arrives
        // after onDestroyView unbound the views.
        if (dataSource == null || !StringUtil.isJson(dataSource) || lvContacts == null)
            return;
        switch (requestCode) {
            case RequestCode.requestOne://获取分级列表
                CustomerLevelBean entity1 = JSONObject.parseObject(dataSource, CustomerLevelBean.class);
                if (entity1 != null && entity1.getData() != null && entity1.getData().size() > 0) {
                    // Non-blank level names are appended to mLevelList. The list is only replaced
                    // when initView runs again.
                    for (CustomerLevelBean.DataBean bean : entity1.getData()) {
                        if (!TextUtils.isEmpty(bean.getLevel())) {
                            DialogListBean dialogListBean = new DialogListBean();
                            dialogListBean.setStr1(bean.getLevel());
                            mLevelList.add(dialogListBean);
                        }
                    }


                }
                break;
            case RequestCode.requestTwo://获取 客户列表
                CustomerListBean entity = JSONObject.parseObject(dataSource, CustomerListBean.class);
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    mListAdapter.setListData(entity.getData());
                    // Sorts the list returned by getListData in place, by each customer's
                    // getFirstPY value, before the adapter redraws.
                    Collections.sort(mListAdapter.getListData(), pinyinComparator);
                    mListAdapter.notifyDataSetChanged();
                    lvContacts.setVisibility(View.VISIBLE);
                    linError.setVisibility(View.GONE);
                } else {
                    // A missing or empty list hides the ListView and shows the error panel with a
                    // message.
                    lvContacts.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                    tvDataError.setText("没有获取到数据哦");
                }
                break;
            case RequestCode.requestThree://审核客户
                showToast("操作成功");
                refreshData();
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind call in onCreateView, which runs again each time the view is
        // rebuilt.
        unbinder.unbind();
    }


    public class PinyinComparator implements Comparator<CustomerListBean.DataBean> {

        public int compare(CustomerListBean.DataBean  p1, CustomerListBean.DataBean p2) {

            String str1 = p1.getFirstPY();
            String str2 = p2.getFirstPY();

            // Collator.getInstance returns a new instance on every comparison. Locale collation
            // differs from String.compareTo: "a" against "B" sorts "a" first, while compareTo puts
            // "B" first because 66 < 97.
            return Collator.getInstance(Locale.CHINESE).compare(str1, str2);  //设置String类型比较方式

        }
    }


    @Override
    public void finishBack() {
        super.finishBack();
        // Also stops the pull-to-refresh spinner once any request finishes. The null check covers
        // a finish that arrives after the views are gone.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    private void showCallPhone(String phoneNum) {
        DialogUtils.showNoTitleYesOrNo(getContext(), phoneNum, "拨号", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // CALL_PHONE is a runtime permission, and ACTION_CALL without it throws
                // SecurityException. This click only dials when permission is already granted.
                // Otherwise it requests the permission with code 6, after a toast when it was
                // denied before.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (CustomerFragment.this.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        showToast("请授权");
                    }
                    CustomerFragment.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 6);
                } else {
                    callPhone(phoneNum);
                }
            }
        });
    }

    private void callPhone(String phoneNum) {
        // ACTION_CALL places the call directly with a tel: URI. callPhone is reached only from the
        // permission-granted branch above.
        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intentPhone);
    }


}
