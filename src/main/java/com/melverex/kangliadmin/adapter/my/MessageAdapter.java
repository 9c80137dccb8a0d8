/*
 * Binds one message row by putting the message's title and content into the name and content text
 * views.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.MessageBean;

public class MessageAdapter extends AbsBaseAdapter<MessageBean.DataBean> {

    Context context;

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, MessageBean.DataBean bean, int position) {
        TextView mTvName;
        TextView mTvContent;
        ImageView mImIcon;

        mTvName = holder.getComponentById(R.id.tv_name);
        mTvContent = holder.getComponentById(R.id.tv_content);
        mImIcon = holder.getComponentById(R.id.im_icon);
        mTvName.setText(bean.getTitle());
        mTvContent.setText(bean.getContent());
    }

}
