/*
 * Shows the current user's task totals and task list. They are fetched once in onCreate and again
 * on each pull-to-refresh, with load-more turned off. Tapping a row opens TaskDetailActivity with
 * the item's id, and finishBack ends the refresh animation. Because loading happens in onCreate
 * rather than onResume, returning from the detail screen keeps the old data until the user pulls.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.TaskCenterAdapter;
import com.melverex.kangliadmin.bean.work.TaskCenterBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

public class TaskCenterActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_total_task)
    TextView tvTotalTask;
    @BindView(R.id.tv_complete_task)
    TextView tvCompleteTask;
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;
    @BindView(R.id.lv_task)
    ListView lvTask;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TaskCenterAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        ButterKnife.bind(this);
        setImmersionBar(R.color.transparent, false, false);

        initView();
        initEvent();
        requestTaskList();
    }

    private void initView() {
        // Only pull-to-refresh is used, and every request fetches the whole list.
        refreshLayout.setEnableLoadmore(false);
        mAdapter = new TaskCenterAdapter(this);
        lvTask.setAdapter(mAdapter);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestTaskList();
            }
        });
    }

    public void requestTaskList() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The list is scoped by the logged-in user's id.
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        HttpRequest.getInstance(getApplicationContext()).taskList(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.im_back)
    public void onClickBack() {
        finish();
    }

    @OnItemClick(R.id.lv_task)
    public void onClickItemClick(int position) {
        TaskCenterBean.DataBean.ListBean bean = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The id is passed as a string under the key cur_use_id_task.
        bundle.putString("cur_use_id_task", bean.getId() + "");
        openActivity(TaskDetailActivity.class, bundle);
    }


    @Override
    public void dataBack(String result, int order) {
        super.dataBack(result, order);
        // TextUtils.isEmpty covers both null and empty replies, and either one is ignored.
        if (TextUtils.isEmpty(result)) return;
        switch (order) {
            case RequestCode.requestOne:
                if (!StringUtil.isJson(result)) {
                    return;
                }
                TaskCenterBean entity = JSONObject.parseObject(result, TaskCenterBean.class);
                // A missing data object only shows a toast and leaves the earlier counts and list
                // on screen.
                if (entity == null || entity.getData() == null) {
                    showToast("没有获取到数据哦！");
                } else {
                    //刷新任务统计信息
                    tvTotalTask.setText(entity.getData().getTotalTask());
                    // The totals update even when the task list itself is empty.
                    tvCompleteTask.setText("当前已完成" + entity.getData().getOkTask());

                    // An empty or missing list swaps in the error panel, and the adapter keeps its
                    // previous data hidden behind it.
                    if (entity.getData().getList() == null || entity.getData().getList().size() <= 0) {
                        lvTask.setVisibility(View.GONE);
                        linError.setVisibility(View.VISIBLE);

                    } else {
                        lvTask.setVisibility(View.VISIBLE);
                        linError.setVisibility(View.GONE);
                        mAdapter.setListData(entity.getData().getList());
                        mAdapter.notifyDataSetChanged();

                    }
                }
                break;

        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


}
