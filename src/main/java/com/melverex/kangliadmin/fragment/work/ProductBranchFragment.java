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
import com.melverex.kangliadmin.activity.work.ProductAddActivity;
import com.melverex.kangliadmin.activity.work.ProductTypeActivity;
import com.melverex.kangliadmin.adapter.work.ProductPublicAdapter;
import com.melverex.kangliadmin.bean.work.ProductBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.fragment.BaseFragment;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

/**
 * A paged product list for the current shop, filtered by type and keyword. It reloads the current
 * page on every resume and offers edit, take-down, delete and category actions per item.
 */
public class ProductBranchFragment extends BaseFragment {

    private View mRootView;
    private ProductPublicAdapter mAdapter;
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
        // type is derived here rather than in setUseType, so setUseType must be called before
        // resume to take effect. Values other than 0 to 2 leave type unchanged.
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
        // mCurIndex is not reset, so returning to this screen reloads the page last shown.
        onRequestData();
    }

    /**
     * 设置关键字过滤
     */
    public void setSearchName(String searchName) {
        this.searchName = searchName;
        // A new keyword always restarts from page 1.
        mCurIndex = RequestCode.PAGE_INDEX;
        onRequestData();
    }

    private void initView() {
        //listview
        mAdapter = new ProductPublicAdapter(this);
        listview.setAdapter(mAdapter);

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down with a keyword active clears the keyword and reloads from page 1.
                if (!TextUtils.isEmpty(searchName)) {
                    searchName = "";
                    mCurIndex = RequestCode.PAGE_INDEX;
                    onRequestData();
                    return;
                }
                // mCurEntity is null before any load and after an empty page. Pull-down then only
                // shows the first-page toast.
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
                    // Pages are numbered from 1. The next page replaces the list shown rather than
                    // appending to it.
                    ++mCurIndex;
                    onRequestData();
                } else {
                    refreshLayout.finishLoadmore();
                    showToast("已经是最后一页了");
                    // Reaching the last page clears the keyword without reloading. The next
                    // request is unfiltered.
                    searchName = "";
                }
            }
        });
    }

    private void onRequestData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shopId", "" + UserInfoManger.getUserInfo(getContext()).getShop_id());
        paramsMap.put("shopUserId", "" + UserInfoManger.getUserInfo(getContext()).getId());
        if (!TextUtils.isEmpty(searchName)) {
            paramsMap.put("name", searchName);
        }
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", type);
        }
        // With mPageSize 10 and mCurIndex 3, the request asks for pageNumber "3" and pageSize
        // "10".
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

    /**
     * 商品编辑
     */
    public void onAdapterClickEdt(ProductBean.DataBean.ListBeanX.ListBean bean) {
        if (TextUtils.isEmpty("" + bean.getId())) {
            showToast("未找到商品ID");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("use_shop_id", "" + bean.getId());
        openActivity(ProductAddActivity.class, bundle);
    }

    /**
     * 商品下架
     */
    public void onAdapterClickDown(ProductBean.DataBean.ListBeanX.ListBean bean) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", "" + bean.getId());
        // The same request serves take-down and delete, told apart only by status and by the
        // dataBack code 2 or 3.
        paramsMap.put("status", "1");
        showLoading();
        //1为下架
        HttpRequest.getInstance(getContext()).deleteOrDownProduct(this, paramsMap, RequestCode.requestTwo);
    }

    /**
     * 商品删除
     */
    public void onAdapterClickDelete(ProductBean.DataBean.ListBeanX.ListBean bean) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", "" + bean.getId());
        paramsMap.put("status", "2");
        showLoading();
        //2为删除
        HttpRequest.getInstance(getContext()).deleteOrDownProduct(this, paramsMap, RequestCode.requestThree);
    }

    /**
     * 商品分类
     */
    public void onAdapterClickClass(ProductBean.DataBean.ListBeanX.ListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("be_class_shop_id", "" + bean.getId());
        openActivity(ProductTypeActivity.class, bundle);
    }


    @Override
    public void dataBack(String json, int code) {
        super.dataBack(json, code);
        // A reply that arrives after onDestroyView unbound the views is dropped.
        if (refreshLayout == null) return;
        // The refresh or load-more spinner is stopped before any early return, so it ends even on
        // an empty response. Page 1 is treated as a refresh.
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
                // A missing data or list node leaves the previous mCurEntity and the adapter
                // contents untouched.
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
                    // Clearing mCurEntity on an empty page blocks both refresh and load-more until
                    // a later request returns items.
                    mCurEntity = null;
                    refreshLayout.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                }
                // The commission flag is only overwritten when the response carries a user.
                // Otherwise the last value is kept.
                if (entity.getData().getUser() != null) {
                    mIsShowTicheng = entity.getData().getUser().getShow_ticheng();
                }
                break;
            case RequestCode.requestTwo:
                showToast("下架成功");
                // After a take-down or delete the list always goes back to page 1.
                mCurIndex = RequestCode.PAGE_INDEX;
                onRequestData();
                break;
            case RequestCode.requestThree:
                showToast("删除成功");
                mCurIndex = RequestCode.PAGE_INDEX;
                onRequestData();
                break;
        }
    }

    /**
     * Returns null until a product list response with a user has arrived.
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
