/*
 * Lists the logged-in user's orders in five tabs, one OrderBranchFragment per status. The activity
 * fetches the whole order list for the user id on creation, on pull-to-refresh, and whenever an
 * OrderShopBean event arrives. It hands the reply's data to the tabs by posting it sticky on the
 * default EventBus rather than by calling the fragments. Registration with EventBus happens in
 * onCreate before the first request and is undone in onDestroy.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melverex.kangliadmin.bean.work.OrderShopBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.fragment.work.OrderBranchFragment;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单管理
 */
public class OrderManageActivity extends BaseActivity {

    @BindView(R.id.btnBack)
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
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    /**
     * Filled once in initTab; position i holds the fragment given use type i, and the pager
     * adapter serves its pages from this list.
     */
    private List<Fragment> mFragmentList = null;
    /**
     * Never changed here, so the pager always opens on the first tab, 全部.
     */
    private int mCurViewPagerPos = 0;
    /**
     * Tab labels by position; their count sets how many fragments initTab creates.
     */
    public static final String[] tabTitles = new String[]{"全部", "待发货", "待收货", "待评价", "取消/退款"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        // Registered before the first request so onEvent can fire as soon as the screen exists;
        // onDestroy unregisters so the bus stops calling a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        requestOrderList();
    }

    private void initView() {
        tvTitle.setText("订单管理");
        // Only pull-to-refresh is used: there is no paging, and each refresh reloads the full
        // list.
        refreshLayout.setEnableLoadmore(false);//没有加载更多
        initTab();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestOrderList();
            }
        });

    }

    /**
     * 初始化TAB
     */
    private void initTab() {
        tablayout.setupWithViewPager(viewPage);
        // Scrollable mode lets the five labels keep their width instead of being squeezed to fit
        // the screen.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            OrderBranchFragment fragment = new OrderBranchFragment();
            mFragmentList.add(fragment);
            /**传订单状态*/
            fragment.setUseType(i);
        }
        // FragmentPagerAdapter asks getItem only for positions the fragment manager does not hold
        // yet, and keeps those fragments afterwards.
        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        viewPage.setCurrentItem(mCurViewPagerPos);
    }

    @OnClick(R.id.btnBack)
    public void onClickBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderShopBean bean) {
        requestOrderList();
    }

    /**
     * 获取订单列表
     */
    public void requestOrderList() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The id is turned into a string by concatenation, so a numeric id of 42 is sent as "42".
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(this).getId());
        HttpRequest.getInstance(getApplicationContext()).orderManager(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        // The refresh spinner is stopped first, before the empty check, so it ends even when the
        // reply is empty or carries another code.
        refreshLayout.finishRefresh();
        super.dataBack(result, requestCode);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (requestCode == RequestCode.requestOne) {
            // The reply is parsed without a JSON check, and only a non-null bean with non-null
            // data is passed on.
            OrderShopBean entity = JSONObject.parseObject(result, OrderShopBean.class);
            if (entity != null && entity.getData() != null) {
                // The list is posted sticky so fragments that subscribe later still get the
                // latest copy. An empty list is posted too, so no tab keeps stale orders.
                EventBus.getDefault().postSticky(entity.getData());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
