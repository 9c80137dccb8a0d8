/*
 * Fills one item_order_detail row for each order-detail line, showing a product thumbnail, name,
 * price, quantity and spec. The picture URL is built from the first entry of the item's image
 * string, prefixed with BaseUrl.IMAGE_URL and loaded through GlideUtils.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.OrderDetailBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class OrderDetailAdapter extends AbsBaseAdapter<OrderDetailBean.DataBean.OrderDetailListBean> {
    public OrderDetailAdapter(Context context) {
        super(context, R.layout.item_order_detail);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, OrderDetailBean.DataBean.OrderDetailListBean bean, int position) {

        ImageView mImIcon = holder.getComponentById(R.id.im_icon);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvPrice = holder.getComponentById(R.id.tv_price);
        TextView mTvSize = holder.getComponentById(R.id.tv_size);
        TextView mTvCpNorms = holder.getComponentById(R.id.tv_cp_norms);

        // StringUtil turns the img field into a list; only the first entry is shown, and it is
        // trimmed so surrounding spaces do not end up in the URL.
        List<String> list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            GlideUtils.LoadImage(getContext(), (BaseUrl.IMAGE_URL + list.get(0).trim()), mImIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mImIcon);
        }
        mTvName.setText(bean.getName());
        mTvPrice.setText("¥" + bean.getPrice());
        // Quantity is shown with a leading star, so a count of 2 reads *2.
        mTvSize.setText("*" + bean.getCount());
        mTvCpNorms.setText(bean.getCp_norms());


    }
}
