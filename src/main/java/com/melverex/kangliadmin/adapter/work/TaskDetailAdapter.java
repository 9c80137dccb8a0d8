/*
 * Shows one item_task_detail row per month entry of a task detail: the month, monthly total,
 * completed count and completion percent are each copied, as returned, into their text views.
 */
package com.melverex.kangliadmin.adapter.work;

import android.content.Context;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.TaskDetailBean;

public class TaskDetailAdapter extends AbsBaseAdapter<TaskDetailBean.DataBean.ListBean> {

    public TaskDetailAdapter(Context context) {
        super(context, R.layout.item_task_detail);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, TaskDetailBean.DataBean.ListBean bean, int position) {
        TextView month = holder.getComponentById(R.id.tv_month);
        TextView total = holder.getComponentById(R.id.tv_total);
        TextView complete = holder.getComponentById(R.id.tv_complete);
        TextView completePer = holder.getComponentById(R.id.tv_complete_per);

        // No state is kept between binds, and every view is rewritten, so recycled rows show only
        // the current entry.
        month.setText(bean.getMonth());
        total.setText(bean.getMonthTotal());
        complete.setText(bean.getOkTask());
        completePer.setText(bean.getOkPercent());
    }
}
