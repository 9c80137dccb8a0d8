/*
 * Uses the same item_schedule layout as ScheduleAdapter but for ScheduleListBean.DataBean items,
 * with content going in tv_name and schedule_time in tv_time.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.ScheduleListBean;

public class ScheduleAdapter2 extends AbsBaseAdapter<ScheduleListBean.DataBean> {
    Context context;

    public ScheduleAdapter2(Context context) {
        super(context, R.layout.item_schedule);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, ScheduleListBean.DataBean bean, int position) {
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvTime = holder.getComponentById(R.id.tv_time);
        // Both adapters share this layout, so renaming its view ids affects both.
        mTvName.setText(bean.getContent());
        mTvTime.setText(bean.getSchedule_time());
    }
}
