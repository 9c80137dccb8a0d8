/*
 * Binds one detail line of a historical order: a thumbnail, name, unit price, quantity and spec
 * text. The image field is turned into a list of strings, and only its first entry is loaded from
 * the image base URL. An item with no usable image has any earlier request on the view cleared.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.HistoryOrderBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class HistoryOrderChildAdapter extends AbsBaseAdapter<HistoryOrderBean.DataBean.OrderDetailBean> {

    public HistoryOrderChildAdapter(Context context) {
        super(context, R.layout.item_history_order_child);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, HistoryOrderBean.DataBean.OrderDetailBean bean, int position) {
        ImageView mImIcon;

        TextView mTvName;
        TextView mTvPrice;
        TextView mTvSize;
        TextView cp_norms;

        mImIcon = holder.getComponentById(R.id.im_icon);
        mTvName = holder.getComponentById(R.id.tv_name);
        mTvPrice = holder.getComponentById(R.id.tv_price);
        mTvSize = holder.getComponentById(R.id.tv_size);
        cp_norms = holder.getComponentById(R.id.tv_cp_norms);

        // The list may be null or empty. Either case takes the else branch rather than indexing
        // it.
        List<String> list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            // The entry is trimmed before being appended to the base URL, so stray spaces never
            // end up inside the request path.
            GlideUtils.LoadImage(getContext(), BaseUrl.IMAGE_URL + list.get(0).trim(), mImIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mImIcon);
        }
        mTvName.setText(bean.getName());
        mTvPrice.setText("¥" + bean.getPrice());
        // The quantity is prefixed with an asterisk, so a count of 2 shows as "*2".
        mTvSize.setText("*" + bean.getCount());
        cp_norms.setText(bean.getCp_norms());
    }

}
