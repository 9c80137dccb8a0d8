/*
 * Binds each historical order as a row. The row shows the order number, shipping cost, total and
 * creation time. A nested non-scrolling list shows the order's detail lines through a
 * HistoryOrderChildAdapter that is built fresh for each row.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.HistoryOrderBean;
import com.melverex.kangliadmin.view.NotScrollListView;

public class HistoryOrderAdapter extends AbsBaseAdapter<HistoryOrderBean.DataBean> {

    /**
     * Replaced on every bind, so it only ever holds the child adapter of the row bound most
     * recently.
     */
    private HistoryOrderChildAdapter mChildAdapter;

    public HistoryOrderAdapter(Context context) {
        super(context, R.layout.item_history_order);

    }

    @Override
    protected void onFillComponentData(ViewHolder holder, HistoryOrderBean.DataBean bean, int position) {
        TextView mTvOrderNum;
        NotScrollListView lvOrderChild;
        TextView mTvExpressPrice;

        TextView mTvNumber;
        TextView mTvSumPrice;

        TextView mTvOrderTime;

        mTvOrderNum = holder.getComponentById(R.id.tv_order_num);
        lvOrderChild = holder.getComponentById(R.id.lv_order_child);
        mTvExpressPrice = holder.getComponentById(R.id.tv_express_price);
        mTvNumber = holder.getComponentById(R.id.tv_number);
        mTvSumPrice = holder.getComponentById(R.id.tv_sum_price);
        mTvOrderTime = holder.getComponentById(R.id.tv_order_time);

        // A new child adapter is needed per row because each order's nested list must show that
        // order's own detail entries.
        mChildAdapter = new HistoryOrderChildAdapter(getContext());
        mChildAdapter.setListData(bean.getOrderDetail());
        lvOrderChild.setAdapter(mChildAdapter);
        mTvOrderNum.setText(bean.getNumber());
        // This counts detail entries, not the sum of their quantities, so three detail lines give
        // "共3件". The order detail list must be non-null here.
        mTvNumber.setText("共" + bean.getOrderDetail().size() + "件");
        mTvExpressPrice.setText("¥" + bean.getSend_money());
        mTvSumPrice.setText("¥" + bean.getTotal_money());
        mTvOrderTime.setText(bean.getCreate_time());
    }

}
