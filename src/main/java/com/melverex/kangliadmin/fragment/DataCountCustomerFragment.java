/*
 * Shows a month's customer figures as page 1 of DataCountFragment. onCreateView inflates the
 * layout only once and rebinds it on every call, sets up pull to refresh and starts a request.
 * requestDataList sends the user id, and a month when one is given, through HttpRequest with this
 * fragment as the callback. dataBack fills six text views and hands the new-customer count to the
 * parent's header. finishBack stops the refresh spinner, and onDestroyView unbinds, after which
 * late replies are ignored.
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
import com.melverex.kangliadmin.bean.data.DataCountCustomerBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

public class DataCountCustomerFragment extends BaseFragment {
    @BindView(R.id.tv_sale_number)
    TextView tvSaleNumber;
    @BindView(R.id.tv_new_order)
    TextView tvNewOrder;
    @BindView(R.id.tv_get_balance)
    TextView tvGetBalance;
    @BindView(R.id.tv_new_money)
    TextView tvNewMoney;
    @BindView(R.id.tv_old_money)
    TextView tvOldMoney;
    @BindView(R.id.tv_old_order)
    TextView tvOldOrder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    Unbinder unbinder;
    private View mRootView;

    /**
     * This stays empty until the first usable reply. The parent reads it through getCurMonthMoney
     * when the user swipes to this page.
     */
    private String mCurMonthMoney = "";

    public DataCountCustomerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives onDestroyView, so it is reused. Binding still has to run every
        // time, because unbind nulled the fields.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_data_count_customer, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        // Each time the view is created, a fresh request goes out with no month.
        requestDataList("");
        return mRootView;
    }

    private void initView() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh sends no month either, the same as the first load.
                requestDataList("");
            }
        });
    }

    public void requestDataList(String date) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The numeric id is turned into a string by joining it to an empty string.
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(getContext()).getId());
        // A null or empty date leaves monthStr out. For example, the refresh call with "" sends
        // only userId.
        if (!TextUtils.isEmpty(date)) {
            paramsMap.put("monthStr", date);
        }
        // The requestOne tag comes back as the order argument of dataBack, and that is how the
        // reply is matched.
        HttpRequest.getInstance(getContext()).dataCountCustomer(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty or non-JSON reply returns early and leaves the previous figures on screen. A
        // reply that arrives after onDestroyView unbound the views is dropped.
        if (TextUtils.isEmpty(str) || tvSaleNumber == null) {
            return;
        }
        // Only the requestOne reply is handled. Any other order falls through and does nothing.
        switch (order) {
            case RequestCode.requestOne:
                if (!StringUtil.isJson(str)) {
                    return;
                }
                DataCountCustomerBean dataCountCustomerBean = JSONObject.parseObject(str, DataCountCustomerBean.class);
                // If data is null, nothing changes on screen.
                if (dataCountCustomerBean != null && dataCountCustomerBean.getData() != null) {

                    // This holds the new-customer count for the month. It goes to the parent header
                    // while this page is the one shown, and again on a page switch.
                    mCurMonthMoney = dataCountCustomerBean.getData().getThisMonthNewCustomer();
                    if (getParentFragment() != null && getUserVisibleHint()) {
                        ((DataCountFragment) getParentFragment()).setCurMoney(mCurMonthMoney);
                    }

                    tvSaleNumber.setText(dataCountCustomerBean.getData().getXiadanKehu());
                    tvNewOrder.setText(dataCountCustomerBean.getData().getNewCus());
                    tvNewMoney.setText(dataCountCustomerBean.getData().getNewChanzhi());
                    tvGetBalance.setText(dataCountCustomerBean.getData().getChanzhi());
                    tvOldMoney.setText(dataCountCustomerBean.getData().getOldChanzhi());
                    tvOldOrder.setText(dataCountCustomerBean.getData().getOldCus());

                }
                break;
        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // finishBack can run after onDestroyView, when swipeRefresh is already null.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    /**
     * The parent calls this with the month picked in its date dialog while this page is the
     * current one.
     */
    public void onDateSelect(String date) {
        requestDataList(date);
    }

    public String getCurMonthMoney() {
        return mCurMonthMoney;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
