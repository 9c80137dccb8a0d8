/*
 * Binds one share record as a row. The row shows the shared person's name, phone and money, all
 * taken straight from the bean.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.MyShareBean;

public class MyShareAdapter extends AbsBaseAdapter<MyShareBean.DataBean.ListBean> {
    Context context;

    public MyShareAdapter(Context context) {
        super(context, R.layout.item_my_share);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, MyShareBean.DataBean.ListBean listBean, int position) {
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvPhone = holder.getComponentById(R.id.tv_phone);
        TextView mTvPrice = holder.getComponentById(R.id.tv_price);
        mTvName.setText(listBean.getName());
        mTvPhone.setText(listBean.getPhone());
        mTvPrice.setText(listBean.getMoney());
    }
}
