/*
 * Binds each DialogListBean to an item_dialog_list row by writing its two strings into the two
 * text views; the base adapter supplies the holder and calls onFillComponentData for each row.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.DialogListBean;

public class DialogListAdapter extends AbsBaseAdapter<DialogListBean> {
    Context context;

    /**
     * The context is kept in a field and is also passed to the base adapter along with the row
     * layout.
     */
    public DialogListAdapter(Context context) {
        super(context, R.layout.item_dialog_list);
        this.context = context;
    }


    @Override
    protected void onFillComponentData(ViewHolder holder, DialogListBean bean, int position) {

        TextView mTvStr1 = holder.getComponentById(R.id.tv_dialog_str1);
        TextView mTvStr2 = holder.getComponentById(R.id.tv_dialog_str2);

        mTvStr1.setText(bean.getStr1());
        mTvStr2.setText(bean.getStr2());
    }
}
