package com.melverex.kangliadmin.fragment.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.work.ProductPublicAdapter2;
import com.melverex.kangliadmin.bean.work.ProductBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.fragment.BaseFragment;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

/**
 * Same paging, filtering and reload-on-resume as ProductBranchFragment. Every list request adds
 * isKongXiao=true, there are no per-item actions, and dataBack handles only code 1.
 */
public class ProductBranchFragment2 extends BaseFragment {

    private View mRootView;
    private ProductPublicAdapter2 mAdapter;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    Unbinder unbinder;
    private int mCurUseType = 0;//0: 不过滤, 1: WU, 2: XIA
    private int mCurIndex = RequestCode.PAGE_INDEX;
    private int mPageSize = RequestCode.PAGE_SIZE;
    private String type = "";
    private ProductBean.DataBean.ListBeanX mCurEntity;
    private String searchName = "";//关键字查询
    private String mIsShowTicheng;//是否显示提成

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order_branch, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // type is derived on resume, so setUseType must come before it. Values outside 0 to 2 keep
        // the previous type.
        switch (mCurUseType) {
            case 0:
                type = "";
                break;
            case 1:
                type = "WU";
                break;
            case 2:
                type = "XIA";
                break;
        }
        // mCurIndex is kept, so resuming reloads the page last shown.
        onRequestData();
    }


    private void initView() {
        //listview
        mAdapter = new ProductPublicAdapter2(this);
        listview.setAdapter(mAdapter);

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With a keyword active, pull-down clears it and reloads from page 1.
                if (!TextUtils.isEmpty(searchName)) {
                    searchName = "";
                    mCurIndex = RequestCode.PAGE_INDEX;
                    onRequestData();
                    return;
                }
                // Without a loaded non-empty page, pull-down only shows the first-page toast.
                if (mCurEntity != null && !mCurEntity.isFirstPage()) {
                    mCurIndex = RequestCode.PAGE_INDEX;
                    onRequestData();
                } else {
                    refreshLayout.finishRefresh();
                    showToast("已是第一页");
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mCurEntity != null && !mCurEntity.isLastPage()) {
                    // The next page replaces the shown list rather than appending to it.
                    ++mCurIndex;
                    onRequestData();
                } else {
                    refreshLayout.finishLoadmore();
                    showToast("已经是最后一页了");
                    // The keyword is cleared without a reload, so the next request is unfiltered.
                    searchName = "";
                }
            }
        });
    }

    private void onRequestData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shopId", "" + UserInfoManger.getUserInfo(getContext()).getShop_id());
        paramsMap.put("shopUserId", "" + UserInfoManger.getUserInfo(getContext()).getId());
        // This flag is the only request difference from ProductBranchFragment.
        paramsMap.put("isKongXiao", "true");
        if (!TextUtils.isEmpty(searchName)) {
            paramsMap.put("name", searchName);
        }
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", type);
        }
        paramsMap.put("pageSize", "" + mPageSize);
        paramsMap.put("pageNumber", "" + mCurIndex);
        showLoading();
        HttpRequest.getInstance(getContext()).productList(this, paramsMap, RequestCode.requestOne);
    }

    /**
     * 设置当前是什么数据
     */
    public void setUseType(int which) {
        mCurUseType = which;
    }


    @Override
    public void dataBack(String json, int code) {
        super.dataBack(json, code);
        // A reply that arrives after onDestroyView unbound the views is dropped.
        if (refreshLayout == null) return;
        // The spinner is stopped before any early return. Page 1 counts as a refresh.
        if (mCurIndex == RequestCode.PAGE_INDEX) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
        if (json == null) {
            return;
        }
        switch (code) {
            case RequestCode.requestOne:
                if (StringUtil.isJson(json) == false) {
                    return;
                }
                ProductBean entity = JSONObject.parseObject(json, ProductBean.class);
                if (entity == null || entity.getData() == null || entity.getData().getList() == null) {
                    return;
                }
                mCurEntity = entity.getData().getList();
                if (mCurEntity.getList() != null && mCurEntity.getList().size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    linError.setVisibility(View.GONE);
                    mAdapter.setListData(entity.getData().getList().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null mCurEntity disables paging until a non-empty page arrives.
                    mCurEntity = null;
                    refreshLayout.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                }
                if (entity.getData().getUser() != null) {
                    mIsShowTicheng = entity.getData().getUser().getShow_ticheng();
                }
                break;
        }
    }

    /**
     * Returns null until a response with a user has been received.
     */
    public String getmIsShowTicheng() {
        return mIsShowTicheng;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
