/*
 * Shows one order's details. It reads an order id from the launching intent's extras, asks the
 * server for that order, and fills the header fields and the item list when the reply arrives in
 * dataBack. The request and its reply are matched only by RequestCode.requestOne, so dataBack
 * ignores replies with any other code. The OrderDetailAdapter is created in initView before the
 * request is sent, so a reply always finds an adapter to fill.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.OrderDetailAdapter;
import com.melverex.kangliadmin.bean.work.OrderDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.view.NotScrollListView;

import java.util.HashMap;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.tv_skip_name)
    TextView tvSkipName;
    @BindView(R.id.tv_skip_num)
    TextView tvSkipNum;
    @BindView(R.id.tv_skip_address)
    TextView tvSkipAddress;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.lv_order_child)
    NotScrollListView lvOrderChild;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    /**
     * Holds the order's item rows; dataBack replaces its list with the detail list from each
     * accepted reply.
     */
    private OrderDetailAdapter mChildAdapter;
    /**
     * Starts as an empty string; after initView it holds whatever the extras carried under
     * ORDER_ID, which may be null.
     */
    private String mCurOrderId = "";
    /**
     * Extra key that callers put the order id under when starting this screen; initView reads it
     * back.
     */
    public static final String ORDER_ID = "order_detail_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        // initView sends the detail request, so the views must already be bound by
        // ButterKnife.bind above.
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("订单详情");
        mChildAdapter = new OrderDetailAdapter(this);
        lvOrderChild.setAdapter(mChildAdapter);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mCurOrderId = b.getString(ORDER_ID);
            // A missing or empty id skips the request, and the screen keeps the layout's default
            // text.
            if (!TextUtils.isEmpty(mCurOrderId)) {
                requestOrderDetail(mCurOrderId);
            }
        }
    }

    private void initEvent() {
    }

    /**
     * 获取订单详情
     *
     * @param curOrderId
     */
    public void requestOrderDetail(String curOrderId) {
        // The loading indicator is shown here, and the reply comes back later through dataBack.
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", curOrderId);
        // RequestCode.requestOne is how dataBack recognises the reply to this call.
        HttpRequest.getInstance(getApplicationContext()).orderDetail(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.btnBack)
    public void onClickBack() {
        finish();
    }

    @Override
    public void dataBack(String result, int requestCode) {
        // The base class sees every reply first; this override only fills views.
        super.dataBack(result, requestCode);
        // An empty or non-JSON reply returns without touching any view, so the values shown
        // earlier stay.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (requestCode == RequestCode.requestOne) {
            if (!StringUtil.isJson(result)) {
                return;
            }
            // fastjson maps the reply's fields onto OrderDetailBean; the view updates below need
            // both the bean and its data part to be present.
            OrderDetailBean entity = JSONObject.parseObject(result, OrderDetailBean.class);
            if (entity != null ) {
                if (entity.getData() != null){
                    tvSkipName.setText(entity.getData().getShipName());
                    tvSkipNum.setText(entity.getData().getShipPhone());
                    tvSkipAddress.setText("收货地址:" + entity.getData().getShipAddress());
                    tvOrderNum.setText(entity.getData().getNumber());
                    showTvFormStatus(entity.getData().getStatus(), tvStatus);
                    // Money values are shown as the currency sign plus the server's value, so a
                    // sendMoney of 5 shows as ¥5.
                    tvExpressPrice.setText("¥" + entity.getData().getSendMoney());
                    // The count is the number of detail rows, not a sum of quantities: three rows
                    // show 共3件.
                    tvSumCount.setText("共" + entity.getData().getOrderDetailList().size() + "件");
                    mChildAdapter.setListData(entity.getData().getOrderDetailList());
                    // notifyDataSetChanged makes the list redraw with the rows just handed to the
                    // adapter.
                    mChildAdapter.notifyDataSetChanged();
                    tvSumPrice.setText("¥" + entity.getData().getTotalMoney());
                    tvOrderTime.setText(entity.getData().getCreateTime());
                }
            }
        }
    }

    /**
     * 显示订单状态
     */
    private void showTvFormStatus(int status, TextView mTvStatus) {
        // Status codes 1 to 4 map to fixed labels. Any other value, such as 0, clears the label
        // rather than leaving an earlier one.
        switch (status) {
            case 1:
                mTvStatus.setText("待确认");
                break;
            case 2:
                mTvStatus.setText("待收货");
                break;
            case 3:
                mTvStatus.setText("待评价");
                break;
            case 4:
                mTvStatus.setText("取消/退款");
                break;
            default:
                mTvStatus.setText("");

        }
    }
}
