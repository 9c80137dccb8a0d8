/*
 * Binds one month's task record as a row. The monthly target and the completed amount are parsed
 * as doubles and compared. The row then shows either a blue completed style with a check mark or a
 * grey unfinished style with a cross. In both cases it shows the month, the target and the
 * completed count as the raw strings.
 */
package com.melverex.kangliadmin.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.TaskDetailBean;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.view.SlantedTextView;

public class TaskMangeAdapter extends AbsBaseAdapter<TaskDetailBean.DataBean.ListBean> {


    public TaskMangeAdapter(Context context) {
        super(context, R.layout.item_task_manger);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, TaskDetailBean.DataBean.ListBean bean, int position) {
        SlantedTextView mSlantedText = holder.getComponentById(R.id.slanted_text);
        TextView mTvStatus = holder.getComponentById(R.id.tv_status);
        TextView mTvMonth = holder.getComponentById(R.id.tv_month);
        TextView mTvTotal = holder.getComponentById(R.id.tv_total);
        TextView mTvComplete = holder.getComponentById(R.id.tv_complete);

        // Both default to 0, so an empty string from the bean counts as zero in the comparison
        // below.
        double monthTotal = 0; //每月任务量
        double okTotal = 0; //完成任务量

        if (!TextUtils.isEmpty(bean.getMonthTotal())) {
            monthTotal = StringUtil.StringToDouble(bean.getMonthTotal());
        }
        if (!TextUtils.isEmpty(bean.getOkTask())) {
            okTotal = StringUtil.StringToDouble(bean.getOkTask());
        }

        // Reaching the target counts as done. For example, target "20" with "20" done is
        // completed, while "15" done is not. If both values are empty, 0 >= 0 also marks the row
        // completed.
        if (okTotal >= monthTotal) {
            // Both branches set every color and text. A reused row therefore never keeps the
            // styling of the item it showed before.
            mSlantedText.setSlantedBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
            mSlantedText.setText("✔");
            mTvStatus.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
            mTvMonth.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
            mTvStatus.setText("已完成");
            mTvMonth.setText(bean.getMonth());
            mTvTotal.setText(bean.getMonthTotal());
            mTvComplete.setText(bean.getOkTask());
        } else {
            mSlantedText.setSlantedBackgroundColor(getContext().getResources().getColor(R.color.divide_line));
            mSlantedText.setText("✘");
            mTvStatus.setTextColor(getContext().getResources().getColor(R.color.gray_light));
            mTvMonth.setTextColor(getContext().getResources().getColor(R.color.gray_light));
            mTvStatus.setText("未完成");
            mTvMonth.setText(bean.getMonth());
            mTvTotal.setText(bean.getMonthTotal());
            mTvComplete.setText(bean.getOkTask());
        }
    }

}
