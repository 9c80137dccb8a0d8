/*
 * Fills one item_order_branch_child row for each product of a shop order, inside the nested list
 * that OrderPublicAdapter builds for every order. It shows a thumbnail from the first image entry,
 * along with the name, price, quantity and spec.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.OrderShopBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class OrderPublicChildAdapter extends AbsBaseAdapter<OrderShopBean.DataBean.OrderDetailBean> {
    public OrderPublicChildAdapter(Context context) {
        super(context, R.layout.item_order_branch_child);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, OrderShopBean.DataBean.OrderDetailBean bean, int position) {

        ImageView mImIcon = holder.getComponentById(R.id.im_icon);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvPrice = holder.getComponentById(R.id.tv_price);
        TextView mTvSize = holder.getComponentById(R.id.tv_size);
        TextView mTvCpNorms = holder.getComponentById(R.id.tv_cp_norms);

        // Only the first parsed image entry is used; it is trimmed and appended to
        // BaseUrl.IMAGE_URL before loading.
        List<String> list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            GlideUtils.LoadImage(getContext(),(BaseUrl.IMAGE_URL + list.get(0).trim()), mImIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mImIcon);
        }
        mTvName.setText(bean.getName());
        // Price and count get fixed prefixes, so price 12.5 with count 3 shows ¥12.5 and *3.
        mTvPrice.setText("¥" + bean.getPrice());
        mTvSize.setText("*" + bean.getCount());
        mTvCpNorms.setText(bean.getCp_norms());

    }
}
