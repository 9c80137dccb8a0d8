/*
 * Binds one visitor row with an avatar, name, level, phone, visit count and cart count. A call
 * icon hands the visitor's phone number back to the owning VisitNumberActivity. The constructor
 * takes that activity type, not a plain Context, so the click can reach its onClickCall method.
 */
package com.melverex.kangliadmin.adapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.my.VisitNumberActivity;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.my.VisitNumBean;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.view.CircleImageView;

public class VisitNumberAdapter extends AbsBaseAdapter<VisitNumBean.DataBean> {
    /**
     * Both the context for the base class and the target of the call action.
     */
    VisitNumberActivity mActivity;

    public VisitNumberAdapter(VisitNumberActivity activity) {
        super(activity, R.layout.item_visit_num);
        mActivity = activity;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, VisitNumBean.DataBean dataBean, int position) {
        CircleImageView mImUserPhoto = holder.getComponentById(R.id.im_user_photo);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvLevel = holder.getComponentById(R.id.tv_level);
        TextView mPhoneNum = holder.getComponentById(R.id.phone_num);
        ImageView mImCall = holder.getComponentById(R.id.im_call);
        TextView mTvSeeNum = holder.getComponentById(R.id.tv_see_num);
        TextView mTvAddCarNum = holder.getComponentById(R.id.tv_add_car_num);

        // Unlike the goods adapters, the image field is appended to the base URL whole, without
        // being split or trimmed.
        GlideUtils.LoadHeadImage(getContext(), BaseUrl.IMAGE_URL + dataBean.getImg(), mImUserPhoto);
        mTvName.setText(dataBean.getName());
        mTvLevel.setText(dataBean.getLevel());
        mPhoneNum.setText(dataBean.getPhone());
        mTvSeeNum.setText(dataBean.getVisitCount());
        mTvAddCarNum.setText(dataBean.getCarCount());

        // A new listener is set on every bind. A reused row therefore dials the phone of the item
        // it currently shows, not one it showed earlier.
        mImCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onClickCall(dataBean.getPhone());
            }
        });
    }
}
