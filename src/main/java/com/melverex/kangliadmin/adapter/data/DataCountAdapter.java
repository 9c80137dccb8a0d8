/*
 * Fills one statistics row with a goods name and either its sale count or its total money. The
 * choice comes from the status given to the constructor, and every row in the adapter uses the
 * same one.
 */
package com.melverex.kangliadmin.adapter.data;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.data.DataCountMoneyBean;

public class DataCountAdapter extends AbsBaseAdapter<DataCountMoneyBean.DataBean.ListBean> {

    private int status;

    public DataCountAdapter(Context context, int status) {
        super(context, R.layout.item_data_count_money);
        this.status = status;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, DataCountMoneyBean.DataBean.ListBean listBean, int position) {
        TextView tvName = holder.getComponentById(R.id.tv_name);
        TextView tvSaleNum = holder.getComponentById(R.id.tv_sale_num);
        // Status 0 shows the count and status 1 shows the total money. Any other status sets
        // neither text view, so the row keeps whatever text it had before.
        if (status == 0) {
            tvName.setText(listBean.getGoodsName());
            tvSaleNum.setText(listBean.getCount());
        } else if (status == 1) {
            tvName.setText(listBean.getGoodsName());
            tvSaleNum.setText(listBean.getTotalMoney());
        }
    }
}
