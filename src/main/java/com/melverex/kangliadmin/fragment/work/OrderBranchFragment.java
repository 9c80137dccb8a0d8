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

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.work.OrderDetailActivity;
import com.melverex.kangliadmin.adapter.work.OrderPublicAdapter;
import com.melverex.kangliadmin.bean.work.OrderShopBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.fragment.BaseFragment;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the orders delivered as a sticky EventBus list, filtered by mCurUseType, and sends refuse
 * or ship requests. On success it posts a new OrderShopBean event.
 */
public class OrderBranchFragment extends BaseFragment {

    private View mRootView;
    private OrderPublicAdapter mAdapter;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    Unbinder unbinder;
    private int mCurUseType = 0;
    private List<OrderShopBean.DataBean> mCurUseList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is recreated. Binding,
        // EventBus registration and initView still run on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order_branch, null);
        }
        // A sticky list can arrive during register, before the views are bound. onEvent then only
        // fills mCurUseList and initView renders it.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    private void initView() {
        //listview
        mAdapter = new OrderPublicAdapter(this);
        listview.setAdapter(mAdapter);
        setData();
    }


    /**
     * 设置当前是什么数据
     */
    public void setUseType(int which) {
        mCurUseType = which;
    }

    /**
     * 拒绝接单
     */
    public void onClickRefuse(OrderShopBean.DataBean bean) {
        // Status "4" means refuse, and flag 1 comes back as code 1 in dataBack. The empty waybill
        // is left out of the request.
        sureOrCancelOrder("" + bean.getId(), "4", RequestCode.requestOne, "");
    }

    /**
     * 发货
     */
    public void onClickSend(OrderShopBean.DataBean bean) {
        //填写快递单号
        DialogUtils.showInputDialog(getContext(), "填写运单号", "请输入", 2, 20, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Status "2" means shipped, and flag 2 comes back as code 2 in dataBack.
                sureOrCancelOrder("" + bean.getId(), "2", RequestCode.requestTwo, input.toString());
            }
        });
    }

    /**
     * 确认或者拒绝
     * status(2-商家发货，4-商家拒绝)
     */
    public void sureOrCancelOrder(String orderId, String status, int flag, String wuliu_number) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("status", status);
        // The waybill parameter is sent only when text is present, so the refuse path omits it.
        if (TextUtils.isEmpty(wuliu_number) == false) {
            paramsMap.put("wuliu_number", wuliu_number);
        }
        HttpRequest.getInstance(getContext()).sureOrCancelOrder(this, paramsMap, flag);
    }

    /**
     * 查看详情
     */
    public void onClickDetail(OrderShopBean.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("order_detail_id", "" + bean.getId());
        openActivity(OrderDetailActivity.class, bundle);
    }


    // Receives the order list and keeps the orders matching the current status (0 keeps all)
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<OrderShopBean.DataBean> list) {
        // The list is cleared first, so a null or empty event shows the error view. A non-zero
        // type keeps only beans whose status equals it.
        mCurUseList.clear();
        if (list != null && list.size() > 0) {
            if (mCurUseType == 0) {
                mCurUseList.addAll(list);
            } else {
                for (OrderShopBean.DataBean bean : list) {
                    if (bean.getStatus() == mCurUseType) {
                        mCurUseList.add(bean);
                    }
                }
            }
        }
        // mAdapter is null until initView has run, and setData needs the bound views, which are
        // unbound while a recreated view registers (then initView renders the list).
        if (mAdapter != null && refreshLayout != null) {
            setData();
        }
    }

    private void setData() {
        if (mCurUseList != null && mCurUseList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            linError.setVisibility(View.GONE);
            mAdapter.setListData(mCurUseList);
            mAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.GONE);
            linError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dataBack(String json, int code) {
        super.dataBack(json, code);
        // An empty response gives no toast and no refresh event.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (code) {

            case RequestCode.requestOne:
                showToast("操作成功");
                EventBus.getDefault().post(new OrderShopBean());
                break;
            case RequestCode.requestTwo:
                showToast("操作成功");
                EventBus.getDefault().post(new OrderShopBean());
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in onCreateView, which runs on every view creation.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
