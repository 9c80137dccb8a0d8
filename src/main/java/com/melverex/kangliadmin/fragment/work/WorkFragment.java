/*
 * Work dashboard screen that shows today's order count and amount and opens the order, task,
 * notice, daily schedule, staff and two product screens from its tiles. onCreateView binds the
 * views and requests today's figures once. onResume requests the schedule list each time the
 * screen comes back. Both responses arrive in dataBack, which tells them apart by request code:
 * requestOne fills the two figure views, and requestTwo posts the parsed schedule list as a sticky
 * EventBus event.
 */
package com.melverex.kangliadmin.fragment.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.my.MessageActivity;
import com.melverex.kangliadmin.activity.work.OrderManageActivity;
import com.melverex.kangliadmin.activity.work.ProductActivity;
import com.melverex.kangliadmin.activity.work.ProductActivity2;
import com.melverex.kangliadmin.activity.work.Schedule2Activity;
import com.melverex.kangliadmin.activity.work.StaffActivity;
import com.melverex.kangliadmin.activity.work.TaskCenterActivity;
import com.melverex.kangliadmin.bean.work.ScheduleListBean;
import com.melverex.kangliadmin.bean.work.TodayDataBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.fragment.BaseFragment;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WorkFragment extends BaseFragment {
    /**
     * WorkFragment_ViewBinding fills these fields when ButterKnife.bind runs, and unbind sets them
     * back to null, so anything running after onDestroyView must null-check them.
     */
    TextView tvTodayOrder;
    TextView tvTodayMoney;
    SmartRefreshLayout refreshLayout;
    TextView tvOrder;
    TextView tvTask;
    TextView tvNotice;
    TextView tvDay;
    TextView tvStaff;
    TextView tvProduct;
    TextView tvProduct2;
    /**
     * Kept across view recreation, so later onCreateView calls reuse it instead of inflating
     * again.
     */
    private View mRootView;
    /**
     * Handle returned by each bind; onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_work, null);
        }
        // Binding must happen before initEvent, because initEvent dereferences refreshLayout.
        unbinder = ButterKnife.bind(this, mRootView);

        initView();
        initData();
        initEvent();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the schedule list is fetched again
        // whenever the fragment becomes visible.
        requestScheduleList();
    }


    private void initView() {

    }

    private void initData() {
        requestTodayData();

    }


    private void initEvent() {
        // Pull-to-refresh reloads only today's figures, not the schedule list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestTodayData();
            }
        });
    }

    public void requestTodayData() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(getContext()).getId() + "");
        // The requestOne code is what dataBack uses to route this response to the figures branch.
        HttpRequest.getInstance(getContext()).todayData(this, paramsMap, RequestCode.requestOne);
    }

    public void requestScheduleList() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(getContext()).getId() + "");
        // The requestTwo code routes this response to the schedule branch of dataBack.
        HttpRequest.getInstance(getContext()).scheduleList(this, paramsMap, RequestCode.requestTwo);
    }

    public void onClickOrder() {
        openActivity(OrderManageActivity.class);
    }

    public void onClickTask() {
        openActivity(TaskCenterActivity.class);
    }

    public void onClickNotice() {
        openActivity(MessageActivity.class);
    }

    public void onClickDayTask() {
        openActivity(Schedule2Activity.class);
    }

    public void onClickStaff() {
        // Role 1 opens the staff screen, role 2 gets a toast saying the feature is open only to
        // store managers, and any other role does nothing.
        int roleId = UserInfoManger.getUserInfo(getContext()).getRole_id();
        if (roleId == 1) {
            openActivity(StaffActivity.class);
        } else if (roleId == 2) {
            showToast("此功能仅针对店长开放");
        }
    }

    public void onClickProduct() {
        openActivity(ProductActivity.class);
    }

    public void onClickProduct2() {
        openActivity(ProductActivity2.class);
    }

    /**
     * 请求结束后重置下拉刷新状态
     */
    @Override
    public void finishBack() {
        super.finishBack();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void dataBack(String data, int order) {
        super.dataBack(data, order);
        // A null or empty response is ignored for both request codes.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (order == RequestCode.requestOne) {
            TodayDataBean entity = JSONObject.parseObject(data, TodayDataBean.class);
            if (entity == null || entity.getData() == null) return;
            // A response that arrives after unbind finds these views null and is dropped.
            if (tvTodayOrder != null && tvTodayMoney != null) {
                tvTodayOrder.setText(entity.getData().getTotalCount());
                tvTodayMoney.setText(entity.getData().getTotalMoney());
            }
        } else if (order == RequestCode.requestTwo) {
            ScheduleListBean bean = JSONObject.parseObject(data, ScheduleListBean.class);
            // A missing or empty list is not posted, so subscribers keep any list that was posted
            // earlier.
            if (bean == null || bean.getData() == null || bean.getData().size() <= 0)
                return;
            // Because the event is sticky, a subscriber that registers later still receives the
            // most recent list.
            EventBus.getDefault().postSticky(bean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; mRootView stays referenced.
        unbinder.unbind();
    }


}
