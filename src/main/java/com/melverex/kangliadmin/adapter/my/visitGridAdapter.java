/*
 * Binds one goods cell in the visit detail grid. The cell shows a thumbnail, name, member price,
 * spec and regular price. Only the first entry of the goods' image list is loaded from the image
 * base URL, and the view is cleared when there is none.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.VisitDetailBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class visitGridAdapter extends AbsBaseAdapter<VisitDetailBean.DataBean> {

    public visitGridAdapter(Context context) {
        super(context, R.layout.item_visit_goods);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, VisitDetailBean.DataBean bean, int position) {

        ImageView mIvIcon;

        TextView mTvName;
        TextView mTvVipPrice;
        TextView mTvSize;
        TextView mTvPrice;

        mIvIcon = holder.getComponentById(R.id.iv_icon);
        mTvName = holder.getComponentById(R.id.tv_name);
        mTvVipPrice = holder.getComponentById(R.id.tv_vip_price);
        mTvSize = holder.getComponentById(R.id.tv_size);
        mTvPrice = holder.getComponentById(R.id.tv_price);
        // A null or empty list takes the else branch, so the code never indexes into a missing
        // first image.
        List<String> list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            GlideUtils.LoadImage(getContext(), BaseUrl.IMAGE_URL + list.get(0).trim(), mIvIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mIvIcon);
        }
        mTvName.setText(bean.getName());
        // The member price is wrapped in parentheses with a label, so a value of 99 shows as
        // "(会员价:¥99)".
        mTvVipPrice.setText("(会员价:¥" + bean.getVip_price() + ")");
        mTvSize.setText(bean.getCp_norms());
        // The regular price is shown on its own with a currency sign, for example "¥120".
        mTvPrice.setText("¥" + bean.getUral_price());
    }
}
