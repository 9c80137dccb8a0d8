/*
 * Binds one wallet transaction as a row. The row shows a label for the transaction type, the
 * creation time and the amount. The type code is turned into a label by a private lookup.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.MyWalletBean;

public class MyWalletAdapter extends AbsBaseAdapter<MyWalletBean.DataBean.ListBean> {

    Context context;

    public MyWalletAdapter(Context context) {
        super(context, R.layout.item_my_wallet);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, MyWalletBean.DataBean.ListBean bean, int position) {
        TextView tvStatus = holder.getComponentById(R.id.tv_status);
        TextView tvTime = holder.getComponentById(R.id.tv_time);
        TextView tvMoney = holder.getComponentById(R.id.tv_money);

        // The type must be non-null, because formateType calls equals on it.
        tvStatus.setText(formateType(bean.getType()));
        tvTime.setText(bean.getCreate_time());
        tvMoney.setText(bean.getMoney());
    }

    /**
     * Maps code "1" to share reward, "2" to withdrawal and "3" to commission. Any other code gives
     * an empty label rather than an error.
     */
    private String formateType(String type) {
        String strType = "";
        if (type.equals("1")) {
            strType = "分享赠送";
        } else if (type.equals("2")) {
            strType = "提现";
        } else if (type.equals("3")) {
            strType = "提成";
        }
        return strType;
    }

}
