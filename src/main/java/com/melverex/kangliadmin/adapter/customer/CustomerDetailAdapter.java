/*
 * Renders a customer's orders as list rows. Each row shows the order number and creation date,
 * plus a nested ListView of that order's line items. The row layout is given to the AbsBaseAdapter
 * constructor. Every time a row is filled, a new CustomerDetailChildAdapter is built over that
 * order's detail list.
 */
package com.melverex.kangliadmin.adapter.customer;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.customer.CustomerDetailBean;

public class CustomerDetailAdapter extends AbsBaseAdapter<CustomerDetailBean.DataBean.OrderListBean> {


    /**
     * Holds only the child adapter of the most recently filled row, because each fill overwrites
     * it.
     */
    private CustomerDetailChildAdapter mAdapter;

    public CustomerDetailAdapter(Context context) {
        super(context, R.layout.item_customer_detail);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, CustomerDetailBean.DataBean.OrderListBean entity, int position) {

        TextView mTvOrderNum = holder.getComponentById(R.id.tv_order_num);
        TextView mTvOrderDate = holder.getComponentById(R.id.tv_order_date);
        ListView lvOrderChild = holder.getComponentById(R.id.lv_order_child);

        // A new adapter for each fill means a recycled row's nested list shows only the current
        // order's items.
        mAdapter = new CustomerDetailChildAdapter(getContext());
        mAdapter.setListData(entity.getOrderDetail());
        lvOrderChild.setAdapter(mAdapter);

        mTvOrderNum.setText(entity.getNumber());
        mTvOrderDate.setText(entity.getCreate_time());


    }


}
