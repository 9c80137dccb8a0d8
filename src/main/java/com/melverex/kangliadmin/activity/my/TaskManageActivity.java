/*
 * Shows the current user's task summary, a yearly total above a grid of task entries. onCreate
 * binds the views, attaches the adapter, hooks pull-to-refresh to the same request used at
 * start-up, and sends the first request. The reply arrives in dataBack, which fills the total and
 * the grid, and finishBack closes the refresh indicator.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.my.TaskMangeAdapter;
import com.melverex.kangliadmin.bean.work.TaskDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DateUtils;

import java.util.HashMap;

public class TaskManageActivity extends BaseActivity{

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.im_add)
    ImageView imAdd;
    @BindView(R.id.im_edit)
    ImageView imEdit;
    @BindView(R.id.im_calendar)
    ImageView imCalendar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.grid_task)
    GridView gridTask;

    /**
     * Created once in initView and reused; each reply that passes the checks in dataBack replaces
     * its whole list.
     */
    private TaskMangeAdapter mangeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manage);
        ButterKnife.bind(this);
        setImmersionBar(R.color.transparent, false, false);

        // initView runs before the request because dataBack writes into mangeAdapter.
        initView();
        initEvent();

        requestTaskDetail();
    }

    private void initView() {
        mangeAdapter = new TaskMangeAdapter(this);
        gridTask.setAdapter(mangeAdapter);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestTaskDetail();
            }
        });
    }

    /**
     * RequestCode.requestOne tags the reply so dataBack knows to parse it as TaskDetailBean;
     * finishBack then ends any refresh indicator.
     */
    public void requestTaskDetail() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The id is sent as text; prefixing the empty string converts it to a String.
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(this).getId());
        HttpRequest.getInstance(getApplicationContext()).taskDetail(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.im_add)
    public void onClickAdd() {
    }

    @OnClick(R.id.im_calendar)
    public void onClickCalendar() {
        // Opens the date dialog held by the base class, preset to today's date in yyyy-MM-dd form.
        mDateSelect.showDateDialog(null, DateUtils.getCurrentDate("yyyy-MM-dd"));
    }

    @Override
    public void onSelectDateComplete(String dateResult) {
        super.onSelectDateComplete(dateResult);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (order == RequestCode.requestOne) {
            TaskDetailBean entity = JSONObject.parseObject(str, TaskDetailBean.class);
            // A null bean, a missing data object, or a null or empty list all lead to the same
            // no-data toast. In these cases the grid and total keep whatever they showed before.
            if (entity == null || entity.getData() == null || entity.getData().getList() == null || entity.getData().getList().size() <= 0) {
                showToast("没有获取到数据哦！");
                return;
            }
            tvSumMoney.setText(entity.getData().getTotalYear());
            // The adapter's list is replaced before notifyDataSetChanged; skipping the notify
            // would leave the grid showing the old rows.
            mangeAdapter.setListData(entity.getData().getList());
            mangeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // The null check keeps this from failing if refreshLayout was never bound.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }
}
