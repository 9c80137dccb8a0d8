/*
 * Shows a grid of VISIT or CAR records for one customer, or an error panel when there are none.
 * Callers set the customer with setCustomerId and the mode with setUseType. onResume turns the
 * mode into the request's type string and loads, a pull-down refresh reloads without a date, and
 * onSelectDate reloads filtered by the given date string. Each load goes through HttpRequest with
 * this fragment as the callback. The reply comes back to dataBack under RequestCode.requestOne and
 * either fills the adapter or swaps in the error panel.
 */
package com.melverex.kangliadmin.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.my.visitGridAdapter;
import com.melverex.kangliadmin.bean.my.VisitDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

public class VisitDetailFragment extends BaseFragment {

    /**
     * Kept across view recreation so the layout is inflated only once per instance.
     */
    private View mRootView;
    GridView gridViewVisit;
    SmartRefreshLayout refreshLayout;
    TextView tvDataError;
    LinearLayout linError;
    Unbinder unbinder;
    /**
     * Only 0 and 1 are mapped to a type; onResume leaves type unchanged for any other value.
     */
    private int mCurUseType = 0;       //0到访详情   1车次详情
    private visitGridAdapter mAdapter;
    private String type = "";// VISIT到访，CAR车次
    private String mCustomerId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_visit_detail, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is applied on every resume, so a setUseType call between resumes takes effect.
        // For example, setUseType(1) followed by a resume sends type=CAR. Any other value keeps
        // the last type, which is "" at first.
        if (mCurUseType == 0) {
            type = "VISIT";
        } else if (mCurUseType == 1) {
            type = "CAR";
        }
        onRequestData("");
    }

    private void initView() {
        // Load-more is off because each request replaces the whole list.
        refreshLayout.setEnableLoadmore(false);
        //适配器
        mAdapter = new visitGridAdapter(getContext());
        gridViewVisit.setAdapter(mAdapter);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh sends no timeStr, so a date chosen through onSelectDate is not kept.
                onRequestData("");

            }
        });
    }

    private void onRequestData(String timeStr) {
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        // customerId is sent as "" unless setCustomerId ran before the first request.
        paramsMap.put("customerId", mCustomerId);
        paramsMap.put("type", type);
        // A null or empty timeStr leaves the key out of the request rather than sending it empty.
        if (!TextUtils.isEmpty(timeStr)) {
            paramsMap.put("timeStr", timeStr);
        }
        showLoading();
        HttpRequest.getInstance(getContext()).visitDetail(this, paramsMap, RequestCode.requestOne);
    }

    public void setUseType(int type) {
        mCurUseType = type;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public void onSelectDate(String date) {
        onRequestData(date);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // A reply that arrives after onDestroyView unbound the views is dropped.
        if (str == null || refreshLayout == null)
            return;
        if (order == RequestCode.requestOne) {
            // A non-JSON reply is ignored, and the grid and error panel keep their current state.
            if (!StringUtil.isJson(str)) {
                return;
            }
            VisitDetailBean entity = JSONObject.parseObject(str, VisitDetailBean.class);
            // Missing data or an empty list hides the refresh layout and shows linError. For
            // example, data [] shows the error panel.
            if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                linError.setVisibility(View.GONE);
                // The grid redraws with the new list only after notifyDataSetChanged.
                mAdapter.setListData(entity.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.setVisibility(View.GONE);
                linError.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void finishBack() {
        super.finishBack();
        // Every reply, data or error, ends the pull-down spinner while the view is bound.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
