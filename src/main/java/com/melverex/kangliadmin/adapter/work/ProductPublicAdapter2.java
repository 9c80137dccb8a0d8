/*
 * Binds one product record per row of the item_product_branch2 layout for ProductBranchFragment2.
 * Each row loads the first image, writes name, count, sale count and number behind fixed labels,
 * and shows or hides the ticheng line. That choice comes from asking the fragment for its flag at
 * bind time, so the same bean can render differently as the fragment's state changes.
 */
package com.melverex.kangliadmin.adapter.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.ProductBean;
import com.melverex.kangliadmin.fragment.work.ProductBranchFragment2;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class ProductPublicAdapter2 extends AbsBaseAdapter<ProductBean.DataBean.ListBeanX.ListBean> {
    /**
     * Reassigned on every bind, so it only holds the image list of the last row bound and is not
     * per-row state.
     */
    List<String> list;

    ProductBranchFragment2 mFragment;

    public ProductPublicAdapter2(ProductBranchFragment2 fragment) {
        super(fragment.getContext(), R.layout.item_product_branch2);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, ProductBean.DataBean.ListBeanX.ListBean bean, int position) {
        ImageView mImIcon = holder.getComponentById(R.id.im_icon);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvSaleNum = holder.getComponentById(R.id.tv_sale_num);
        TextView mTvSave = holder.getComponentById(R.id.tv_save);
        TextView mTvNumber = holder.getComponentById(R.id.tv_number);
        TextView mTvTiCheng = holder.getComponentById(R.id.tv_ticheng);
        list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            // Only the first entry is used, trimmed and appended to BaseUrl.IMAGE_URL.
            GlideUtils.LoadImage(getContext(), BaseUrl.IMAGE_URL + list.get(0).trim(), mImIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mImIcon);
        }
        mTvName.setText(bean.getName());
        mTvSaleNum.setText("库存:" + bean.getCount());
        mTvSave.setText("销量:" + bean.getSale_count());
        mTvNumber.setText("编号:" + bean.getNumber());
        // Both branches set visibility, so a recycled row never keeps the ticheng line from its
        // previous item.
        if (mFragment.getmIsShowTicheng().equals("是")) {
            mTvTiCheng.setVisibility(View.VISIBLE);
            mTvTiCheng.setText("提成:" + bean.getUser_ticheng());
        } else {
            mTvTiCheng.setVisibility(View.GONE);
        }
    }
}
