/*
 * Binds staff records into item_staff_list rows for StaffActivity. A letter header sits above the
 * first row of each firstPY group, and the call and post-task views report back to the activity.
 * Whether the post-task view shows is fixed when the adapter is built. Header placement scans the
 * current list on every bind, so it follows whatever order the list data has.
 */
package com.melverex.kangliadmin.adapter.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.StaffListBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.view.CircleImageView;

public class StaffListAdapter extends AbsBaseAdapter<StaffListBean.DataBean> {
    StaffActivity activity;

    /**
     * Set once in the constructor, and no other member writes it.
     */
    private boolean isShowPost;

    public StaffListAdapter(StaffActivity activity, boolean isShow) {
        super(activity, R.layout.item_staff_list);
        this.activity = activity;
        isShowPost = isShow;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, StaffListBean.DataBean bean, int position) {
        TextView mTvClass = holder.getComponentById(R.id.tv_class);
        CircleImageView mImUserPhoto = holder.getComponentById(R.id.im_user_photo);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvPostTask = holder.getComponentById(R.id.tv_master_task);
        TextView mPhoneNum = holder.getComponentById(R.id.phone_num);
        ImageView mImCall = holder.getComponentById(R.id.im_call);

        if (isShowPost) {
            mTvPostTask.setVisibility(View.VISIBLE);
        } else {
            mTvPostTask.setVisibility(View.GONE);
        }

        mTvName.setText(bean.getName());
        mPhoneNum.setText(bean.getPhone());
        GlideUtils.LoadHeadImage(getContext(), BaseUrl.IMAGE_URL + bean.getImg(), mImUserPhoto);

        // Example: with firstPY values "A", "a", "B", rows 0 and 2 get headers and row 1 does not,
        // because "a" upper-cases to the group first found at 0. The header text is the raw
        // firstPY, not upper-cased.
        int section = getFirstPosition(bean.getFirstPY());
        if (position == section) {
            //如果当前位置等于该分类首字母的Char的位置,则表示需要显示转态,否则不需要显示
            mTvClass.setVisibility(View.VISIBLE);
            mTvClass.setText(bean.getFirstPY());
        } else {
            //隐藏分类首字母
            mTvClass.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind, so a recycled row calls back with its current bean,
        // not an earlier one.
        mImCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onClickCall(bean.getPhone());
            }
        });

        mTvPostTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onClickPostTask(bean);
            }
        });
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getFirstPosition(String mStrs) {
        // Returned only when no row shares the group, so no position matches and the header stays
        // hidden.
        int mPosition = -1;
        // The argument and each row are upper-cased, so "a" and "A" name the same group. An empty
        // argument throws.
        int mGroupId = mStrs.toUpperCase().charAt(0);
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getListData().get(i).getFirstPY();
            int firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == mGroupId) {
                return i;
            }
        }
        return mPosition;
    }
}
