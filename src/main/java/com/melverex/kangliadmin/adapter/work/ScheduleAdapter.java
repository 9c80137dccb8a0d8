/*
 * Fills each item_schedule row from a ScheduleBean, putting its title in tv_name and its time in
 * tv_time, while the base adapter supplies the holder and the item for each position.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.ScheduleBean;

public class ScheduleAdapter extends AbsBaseAdapter<ScheduleBean> {
    Context context;

    public ScheduleAdapter(Context context) {
        super(context, R.layout.item_schedule);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, ScheduleBean bean, int position) {
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvTime = holder.getComponentById(R.id.tv_time);
        mTvName.setText(bean.getTitle());
        mTvTime.setText(bean.getTime());
    }
}
