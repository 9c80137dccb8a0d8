/*
 * Shows one employee's task detail. On create it binds the views and reads a user id from the
 * launching intent's extras under USER_ID. If the id is present it sends a taskDetail request with
 * it. The reply comes back through dataBack with the same request code, is parsed into
 * TaskDetailBean, and fills the header text views and the task list adapter. If the extras or the
 * id are missing or empty, nothing is requested and the screen stays unfilled.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.TaskDetailAdapter;
import com.melverex.kangliadmin.bean.work.TaskDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;

import java.util.HashMap;

/**
 * 员工的任务详情
 */
public class TaskDetailActivity extends BaseActivity {
    /**
     * Extra key that callers must use to pass the user id; initView reads it from the intent
     * extras.
     */
    public static final String USER_ID="cur_use_id_task";
    ImageView imBack;
    TextView tvTaskDesc;
    TextView tvUserName;
    TextView tvTotalTask;
    TextView tvCompleteTask;
    TextView tvTodayCompleteTask;
    ListView lvTask;
    private TaskDetailAdapter mAdapter;
    private String mCurUseId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Must run before initView, because the view fields stay null until
        // TaskDetailActivity_ViewBinding assigns them and initView uses lvTask at once.
        ButterKnife.bind(this);
        setImmersionBar(R.color.transparent, false, false);
        initView();

    }

    private void initView() {
        mAdapter=new TaskDetailAdapter(this);
        lvTask.setAdapter(mAdapter);

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // getString can return null; TextUtils.isEmpty treats null and "" alike, so neither
            // sends a request.
            mCurUseId=bundle.getString(USER_ID);
            if(!TextUtils.isEmpty(mCurUseId)){
                requestTaskDetail();
            }
        }
    }

    /**
     * Reached from the im_back click listener that the view binding wires up.
     */
    public void onClickBack() {
        finish();
    }

    public void requestTaskDetail() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", mCurUseId);
        // RequestCode.requestOne routes the response to its case in dataBack.
        HttpRequest.getInstance(getApplicationContext()).taskDetail(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String json, int orderId) {
        super.dataBack(json, orderId);
        // An empty or null reply is dropped without a toast, after the superclass has had its
        // turn.
        if(TextUtils.isEmpty(json)){
            return;
        }
        switch (orderId) {
            case RequestCode.requestOne:
                TaskDetailBean entity= JSONObject.parseObject(json,TaskDetailBean.class);
                // The header fields are filled only when the list has at least one item. An empty
                // list shows the toast even if the totals in the reply are set.
                if(entity!=null&&entity.getData()!=null&&entity.getData().getList()!=null&&entity.getData().getList().size()>0){
                    tvTotalTask.setText(entity.getData().getTotalYear());
                    tvUserName.setText(entity.getData().getUserName());
                    tvCompleteTask.setText("已完成:"+entity.getData().getThisMonthOkTask());
                    tvTodayCompleteTask.setText("今日已完成:"+entity.getData().getTodayTask());
                    mAdapter.setListData(entity.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }else{
                    showToast("没有获取到数据哦！");
                }

                break;
        }

    }
}
