/*
 * Fills an item_product_branch row for each product with a thumbnail, name, stock, sales, number
 * and an optional commission line. It also sets up edit, down, delete and class buttons that pass
 * the row's bean to ProductBranchFragment. Which buttons show depends on the logged-in user's role
 * from UserInfoManger and, for role 1, on the product's status and stock.
 */
package com.melverex.kangliadmin.adapter.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.ProductBean;
import com.melverex.kangliadmin.fragment.work.ProductBranchFragment;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.List;

public class ProductPublicAdapter extends AbsBaseAdapter<ProductBean.DataBean.ListBeanX.ListBean> {
    ProductBranchFragment mFragment;

    /**
     * Holds the image list of the row filled last; it is only read inside onFillComponentData.
     */
    List<String> list;

    public ProductPublicAdapter(ProductBranchFragment fragment) {
        super(fragment.getContext(), R.layout.item_product_branch);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, ProductBean.DataBean.ListBeanX.ListBean bean, int position) {
        ImageView mImIcon = holder.getComponentById(R.id.im_icon);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvSaleNum = holder.getComponentById(R.id.tv_sale_num);
        TextView mTvSave = holder.getComponentById(R.id.tv_save);
        TextView mTvNumber = holder.getComponentById(R.id.tv_number);

        TextView mTvClickEdt = holder.getComponentById(R.id.tv_click_edt);
        TextView mTvClickDown = holder.getComponentById(R.id.tv_click_down);
        TextView mTvClickDelete = holder.getComponentById(R.id.tv_click_delete);
        TextView mTvBeClass = holder.getComponentById(R.id.tv_be_class);
        TextView mTvTiCheng = holder.getComponentById(R.id.tv_ticheng);

        // The role is read from the stored user info on every row fill.
        int roleId = UserInfoManger.getUserInfo(getContext()).getRole_id();

        // Role 1 sees actions by status: status 0 shows edit, down and delete, plus the class
        // button only when stock is non-zero, while status 1 leaves only delete. INVISIBLE keeps
        // the hidden buttons' space in the layout.
        if (roleId == 1) {
            int status = bean.getStatus();
            // Status values other than 0 and 1 set no visibility, so the row keeps whatever the
            // previous bind left.
            switch (status) {
                case 0:
                    // With stock 0 the class button is INVISIBLE; with stock 5 all four buttons
                    // are visible.
                    if (bean.getCount() == 0) {
                        mTvClickEdt.setVisibility(View.VISIBLE);
                        mTvClickDown.setVisibility(View.VISIBLE);
                        mTvClickDelete.setVisibility(View.VISIBLE);
                        mTvBeClass.setVisibility(View.INVISIBLE);
                    } else {
                        mTvClickEdt.setVisibility(View.VISIBLE);
                        mTvClickDown.setVisibility(View.VISIBLE);
                        mTvClickDelete.setVisibility(View.VISIBLE);
                        mTvBeClass.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    mTvClickEdt.setVisibility(View.INVISIBLE);
                    mTvClickDown.setVisibility(View.INVISIBLE);
                    mTvClickDelete.setVisibility(View.VISIBLE);
                    mTvBeClass.setVisibility(View.INVISIBLE);
                    break;
            }

        } else if (roleId == 2) {
            // Role 2 removes all four buttons, and any other role changes none of them.
            mTvClickEdt.setVisibility(View.GONE);
            mTvClickDown.setVisibility(View.GONE);
            mTvClickDelete.setVisibility(View.GONE);
            mTvBeClass.setVisibility(View.GONE);
        }

        list = StringUtil.stringToList(bean.getImg());
        if (list != null && list.size() > 0) {
            GlideUtils.LoadImage(getContext(),(BaseUrl.IMAGE_URL + list.get(0).trim()), mImIcon);
        } else {
            // A reused row whose item has no image drops the picture it showed before.
            Glide.clear(mImIcon);
        }
        mTvName.setText(bean.getName());
        // The labels are 库存 (stock), 销量 (sales) and 编号 (number), each followed by its value;
        // tv_sale_num receives the stock count and tv_save the sales count.
        mTvSaleNum.setText("库存:" + bean.getCount());
        mTvSave.setText("销量:" + bean.getSale_count());
        mTvNumber.setText("编号:" + bean.getNumber());

        // The commission line shows only when the fragment's flag is exactly 是 (yes); the flag
        // must be non-null because equals is called on it.
        if (mFragment.getmIsShowTicheng().equals("是")){
            mTvTiCheng.setVisibility(View.VISIBLE);
            mTvTiCheng.setText("提成:" + bean.getUser_ticheng());
        }else {
            mTvTiCheng.setVisibility(View.GONE);
        }

        // Each listener captures this row's bean, so the fragment acts on the product shown in the
        // row that was clicked.
        mTvClickEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onAdapterClickEdt(bean);
            }
        });
        mTvClickDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onAdapterClickDown(bean);
            }
        });
        mTvClickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onAdapterClickDelete(bean);
            }
        });
        mTvBeClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onAdapterClickClass(bean);
            }
        });
    }

}
