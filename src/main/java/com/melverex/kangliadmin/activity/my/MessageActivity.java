/*
 * Shows the message list, loading it in onCreate and again on each pull-to-refresh, both through
 * requestMessageList. The request sends an empty parameter map. dataBack first stops the refresh
 * indicator, then either hands the rows to MessageAdapter or hides the refresh layout and shows
 * the error layout. An item tap looks up the row at that position in the adapter.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melverex.kangliadmin.adapter.my.MessageAdapter;
import com.melverex.kangliadmin.bean.my.MessageBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

/**
 * Shows the message list with pull-to-refresh. The reply to its single request arrives in dataBack
 * with RequestCode.requestOne.
 */
public class MessageActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.lv_message)
    ListView lvMessage;

    /**
     * Created in initView, which runs before the first request, so it exists when the reply
     * arrives.
     */
    private MessageAdapter messageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
        // Runs after initEvent and initView, so both the adapter and the refresh listener are
        // ready before any reply.
        requestMessageList();
    }

    private void initView() {
        tvTitle.setText("消息");
        messageAdapter = new MessageAdapter(MessageActivity.this);
        lvMessage.setAdapter(messageAdapter);

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh repeats the same full request, with no page or offset.
                requestMessageList();
            }

        });

    }


    @OnItemClick(R.id.lv_message)
    public void onItemClick(int position) {
        MessageBean.DataBean item = messageAdapter.getItem(position);
    }


    //消息列表
    public void requestMessageList() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The map is empty, so no user id or filter is sent.
        HttpRequest.getInstance(getApplicationContext()).messageList(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }


    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // Runs before the empty-reply check, so the refresh indicator also stops when the reply is
        // empty or not JSON.
        refreshLayout.finishRefresh();

        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (order == RequestCode.requestOne) {
            if (!StringUtil.isJson(str)) return;
            MessageBean entity = JSONObject.parseObject(str, MessageBean.class);
            if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                linError.setVisibility(View.GONE);
                messageAdapter.setListData(entity.getData());
                messageAdapter.notifyDataSetChanged();
            } else {
                // When data is empty or missing, the refresh layout is hidden and the adapter
                // keeps its previous rows.
                refreshLayout.setVisibility(View.GONE);
                linError.setVisibility(View.VISIBLE);
            }
        }


    }

}
