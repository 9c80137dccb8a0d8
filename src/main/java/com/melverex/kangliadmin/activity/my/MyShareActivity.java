/*
 * Shows the signed-in user's share records in a paged list, plus their total shared amount.
 * onCreate binds the views and wires pull-to-refresh and load-more. It then sends two requests:
 * the page request and the total request. Both replies arrive in dataBack and are told apart by
 * their RequestCode order. The listeners and dataBack share mCurIndex and mEntity. The listeners
 * read the last page's first and last flags from mEntity to decide whether to move mCurIndex, and
 * dataBack reads mCurIndex to decide which spinner to stop.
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.my.MyShareAdapter;
import com.melverex.kangliadmin.bean.my.MyShareBean;
import com.melverex.kangliadmin.bean.my.MyShareTotalBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.HashMap;

/**
 * Description
 * 我的分享
 */
public class MyShareActivity extends BaseActivity {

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
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.lv_my_share)
    ListView lvMyShare;
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //请求第几页
    private int mCurIndex = RequestCode.PAGE_INDEX;
    private int mPageSize = RequestCode.PAGE_SIZE;
    private MyShareAdapter myShareAdapter;
    /**
     * Data part of the last reply that had list items. It stays null until such a reply arrives. A
     * later reply with an empty list does not clear it, so the paging flags then still come from
     * the earlier page.
     */
    private MyShareBean.DataBean mEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
        requestData();
        requestShareTotal();
    }

    private void initView() {
        tvTitle.setText("我的分享");
        myShareAdapter = new MyShareAdapter(this);
        lvMyShare.setAdapter(myShareAdapter);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // If nothing has loaded yet, or the last loaded page is the first one, a refresh
                // only stops the spinner and shows a toast. Otherwise the index goes back to
                // PAGE_INDEX and the first page is fetched again.
                if (mEntity==null||mEntity.isFirstPage()) {
                    refreshLayout.finishRefresh();
                    showToast("已是第一页");
                } else {
                    mCurIndex = RequestCode.PAGE_INDEX;
                    requestData();
                }

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Load-more also stops at once when nothing has loaded or the last page was
                // already reached. Otherwise it asks for the next page number, for example
                // PAGE_INDEX + 1 after the first page.
                if (mEntity==null||mEntity.isLastPage()) {
                    refreshLayout.finishLoadmore();
                    showToast("已经是最后一页了");
                } else {
                    mCurIndex += 1;
                    requestData();
                }

            }
        });

    }

    /**
     * Sends the current page number with a fixed page size of 10; the reply comes back to dataBack
     * with RequestCode.requestOne.
     */
    private void requestData() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The user id comes from the stored user info and is sent as text, as are the page size
        // and page number. requestShareTotal builds its map the same way but sends only the id.
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        paramsMap.put("pageSize", mPageSize + "");
        paramsMap.put("pageNumber", mCurIndex + "");
        HttpRequest.getInstance(getApplicationContext()).shareList(this, paramsMap, RequestCode.requestOne);
    }
    //获取累计分享金额
    public void requestShareTotal(){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        showLoading();
        // The reply comes back to dataBack with RequestCode.requestTwo.
        HttpRequest.getInstance(getApplicationContext()).shareTotalMoney(this, paramsMap, RequestCode.requestTwo);
    }

    @OnItemClick(R.id.lv_my_share)
    public void onItemClick(int position) {
        MyShareBean.DataBean.ListBean item = myShareAdapter.getItem(position);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void dataBack(String json, int order) {
        super.dataBack(json, order);
        // This runs for every reply, including the total. If mCurIndex is still PAGE_INDEX, the
        // last paging action was a refresh or the first load, so the refresh spinner is stopped.
        // After a load-more, for example at index PAGE_INDEX + 1, the load-more spinner is
        // stopped. It runs before the empty check, so an empty reply still ends the spinner.
        if (mCurIndex == RequestCode.PAGE_INDEX) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                MyShareBean entity=JSONObject.parseObject(json,MyShareBean.class);
                // Only a reply with at least one list item replaces mEntity and the adapter data.
                // A missing or empty list hides the refresh area and shows the error layout
                // instead, leaving mEntity as it was.
                if(entity!=null&&entity.getData()!=null&&entity.getData().getList()!=null&&entity.getData().getList().size()>0){
                    mEntity=entity.getData();
                    refreshLayout.setVisibility(View.VISIBLE);
                    linError.setVisibility(View.GONE);
                    // The adapter is given just this reply's list, then told to redraw.
                    myShareAdapter.setListData(mEntity.getList());
                    myShareAdapter.notifyDataSetChanged();
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                }
                break;
            case RequestCode.requestTwo:
                MyShareTotalBean bean=JSONObject.parseObject(json,MyShareTotalBean.class);
                if(bean!=null&&bean.getData()!=null){
                    // The total is shown as the text the server sends. A reply without a data
                    // object leaves the previous text in place.
                    tvSumMoney.setText(bean.getData().getTotal());
                }
                break;
        }

    }
}
