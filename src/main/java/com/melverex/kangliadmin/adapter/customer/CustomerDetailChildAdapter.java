/*
 * Renders one order line item as a row with a product image, name, price and a count prefixed with
 * "*". The image field is split into a list by StringUtil.stringToList. Only the first entry,
 * trimmed and prefixed with BaseUrl.IMAGE_URL, is loaded through GlideUtils into the row's image
 * view. The rest of the row is set straight from the entity's getters.
 */
package com.melverex.kangliadmin.adapter.customer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.customer.CustomerDetailBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class CustomerDetailChildAdapter extends AbsBaseAdapter<CustomerDetailBean.DataBean.OrderListBean.OrderDetailBean> {


    public CustomerDetailChildAdapter(Context context) {
        super(context, R.layout.item_customer_detail_child);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, CustomerDetailBean.DataBean.OrderListBean.OrderDetailBean entity, int position) {


        ImageView img = holder.getComponentById(R.id.im_img);
        TextView mTvProductName = holder.getComponentById(R.id.tv_product_name);
        TextView mTvProductPrice = holder.getComponentById(R.id.tv_product_price);
        TextView mTvProductCount = holder.getComponentById(R.id.tv_product_count);

        // If the list is null or empty, no load is started, so a recycled row's ImageView keeps
        // whatever image it showed before.
        List<String> imges = StringUtil.stringToList(entity.getImg());
        if (imges != null && imges.size() > 0) {
            GlideUtils.LoadImage(getContext(), BaseUrl.IMAGE_URL + imges.get(0).trim(), img);
        }

        mTvProductName.setText(entity.getName());
        mTvProductPrice.setText(entity.getPrice());
        // A count of 3 is shown as "*3".
        mTvProductCount.setText("*" + entity.getCount());
    }
}
