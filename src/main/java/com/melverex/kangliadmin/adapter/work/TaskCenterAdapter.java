/*
 * Fills item_task_center rows from task center list entries: percent, name, phone, total and
 * completed count go into their text views exactly as the bean returns them. The base adapter
 * keeps the context, so no field is stored here.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.TaskCenterBean;
import com.melverex.kangliadmin.view.CircleImageView;

public class TaskCenterAdapter extends AbsBaseAdapter<TaskCenterBean.DataBean.ListBean> {

    public TaskCenterAdapter(Context context) {
        super(context, R.layout.item_task_center);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, TaskCenterBean.DataBean.ListBean bean, int position) {
        CircleImageView mImUserPhoto = holder.getComponentById(R.id.im_user_photo);
        TextView mTvProgress = holder.getComponentById(R.id.tv_progress);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvPhoneNum = holder.getComponentById(R.id.tv_phone_num);
        TextView mTvTotal = holder.getComponentById(R.id.tv_total);
        TextView mTvComplete = holder.getComponentById(R.id.tv_complete);

        // Values are shown without formatting, so any percent sign or unit has to be in the bean's
        // text already.
        mTvProgress.setText(bean.getOkPercent());
        mTvName.setText(bean.getName());
        mTvPhoneNum.setText(bean.getPhone());
        mTvTotal.setText(bean.getTotal());
        mTvComplete.setText(bean.getOkTask());

    }
}
