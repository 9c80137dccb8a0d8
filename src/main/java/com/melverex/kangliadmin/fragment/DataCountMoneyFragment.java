/*
 * Shows a month's sales count and amount totals, with two grids built from the same list of
 * entries, as page 0 of DataCountFragment. Loading follows the customer page: onCreateView
 * inflates once, rebinds and requests, and pull to refresh requests with no month. When a JSON
 * reply has at least one list entry, dataBack sets both totals, pushes the amount to the parent's
 * header and gives the list to both adapters. When the reply is JSON but the list is missing or
 * empty, it clears the totals, the header figure and both grids, then shows a toast. finishBack
 * and onDestroyView behave as on the customer page.
 */
package com.melverex.kangliadmin.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.data.DataCountAdapter;
import com.melverex.kangliadmin.bean.data.DataCountMoneyBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.view.NotScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class DataCountMoneyFragment extends BaseFragment {
    @BindView(R.id.tv_sale_number)
    TextView tvSaleNumber;
    @BindView(R.id.tv_get_balance)
    TextView tvGetBalance;
    @BindView(R.id.grid_sale_number)
    NotScrollGridView gridSaleNumber;
    @BindView(R.id.grid_get_balance)
    NotScrollGridView gridGetBalance;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    Unbinder unbinder;
    private View mRootView;
    /**
     * Both adapters get the same list. They differ only in the int passed when they are built: 0
     * for the count grid and 1 for the amount grid.
     */
    private DataCountAdapter mAdapterCount;
    private DataCountAdapter mAdapterMoney;

    /**
     * This holds the total amount, which the parent reads when the user swipes back to this page.
     */
    private String mCurMonthMoney = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_data_count_money, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        // Each time the view is created, a fresh request goes out with no month.
        requestDataList("");
        return mRootView;
    }

    private void initView() {
        // initView runs on every onCreateView, so new adapters replace the old ones on the reused
        // grids.
        mAdapterCount = new DataCountAdapter(getContext(), 0);
        gridSaleNumber.setAdapter(mAdapterCount);
        mAdapterMoney = new DataCountAdapter(getContext(), 1);
        gridGetBalance.setAdapter(mAdapterMoney);
    }

    private void initEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDataList("");
            }
        });
    }

    public void requestDataList(String date) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(getContext()).getId());
        if (!TextUtils.isEmpty(date)) {
            paramsMap.put("monthStr", date);
        }
        HttpRequest.getInstance(getContext()).dataCountMoney(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty or non-JSON reply returns early and leaves the previous figures and grids as
        // they were. A reply that arrives after onDestroyView unbound the views is dropped.
        if (TextUtils.isEmpty(str) || tvSaleNumber == null) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                if (!StringUtil.isJson(str)) {
                    return;
                }
                DataCountMoneyBean dataCountMoneyBean = JSONObject.parseObject(str, DataCountMoneyBean.class);
                // Totals alone are not enough to fill the page. For example, data with an empty
                // list goes to the else branch and blanks the totals.
                if (dataCountMoneyBean != null && dataCountMoneyBean.getData() != null && dataCountMoneyBean.getData().getList() != null
                        && dataCountMoneyBean.getData().getList().size() > 0) {

                    tvSaleNumber.setText(dataCountMoneyBean.getData().getTotalCounts());
                    tvGetBalance.setText(dataCountMoneyBean.getData().getTotalMoneys());
                    mCurMonthMoney = dataCountMoneyBean.getData().getTotalMoneys();
                    // Unlike the customer page, this pushes to the header without checking whether
                    // this page is the one shown.
                    if (getParentFragment() != null) {
                        ((DataCountFragment) getParentFragment()).setCurMoney(mCurMonthMoney);
                    }

                    // Each setListData is followed by notifyDataSetChanged so that the grid
                    // redraws with the new entries.
                    mAdapterCount.setListData(dataCountMoneyBean.getData().getList());
                    mAdapterCount.notifyDataSetChanged();
                    mAdapterMoney.setListData(dataCountMoneyBean.getData().getList());
                    mAdapterMoney.notifyDataSetChanged();

                } else {
                    tvSaleNumber.setText("");
                    tvGetBalance.setText("");
                    mCurMonthMoney = "";
                    if (getParentFragment() != null) {
                        ((DataCountFragment) getParentFragment()).setCurMoney(mCurMonthMoney);
                    }
                    // The grids are given new empty lists rather than null.
                    mAdapterCount.setListData(new ArrayList<>());
                    mAdapterCount.notifyDataSetChanged();
                    mAdapterMoney.setListData(new ArrayList<>());
                    mAdapterMoney.notifyDataSetChanged();
                    showToast("还没有业绩哦！");
                }
                break;
        }

    }


    @Override
    public void finishBack() {
        super.finishBack();
        // swipeRefresh is null here if the reply finishes after onDestroyView.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    public String getCurMonthMoney() {
        return mCurMonthMoney;
    }

    /**
     * This changes only the value the parent reads on a page switch. It does not touch the header
     * or the text views.
     */
    public void setCurMonthMoney(String mCurMonthMoney) {
        this.mCurMonthMoney = mCurMonthMoney;
    }

    /**
     * The parent calls this with the picked month while this page is the current one.
     */
    public void onDateSelect(String date) {
        requestDataList(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and dataBack checks for that before touching them.
        unbinder.unbind();
    }
}
