/*
 * Shows the controlled-sale product list in three tabs (all, sold out, off shelf), with one
 * ProductBranchFragment2 per tab told its index through setUseType. The activity only builds the
 * tabs and handles the back button, with no search, role check or extra buttons.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.fragment.work.ProductBranchFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 控销产品管理
 */
public class ProductActivity2 extends BaseActivity {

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
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    /**
     * Position i holds the fragment created with use type i, and the adapter reads its pages from
     * this list.
     */
    private List<Fragment> mFragmentList = null;
    /**
     * Never changed, so the pager always opens on the first tab.
     */
    private int mCurViewPagerPos = 0;
    public static final String[] tabTitles = new String[]{"全部", "已售完", "已下架"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product2);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    private void initView() {
        tvTitle.setText("控销产品");
        initTab();
    }

    /**
     * 初始化TAB
     */
    private void initTab() {
        // The tabs are linked before setAdapter, so their labels are taken from getPageTitle when
        // the adapter is set below.
        tablayout.setupWithViewPager(viewPage);
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            ProductBranchFragment2 fragment = new ProductBranchFragment2();
            mFragmentList.add(fragment);
            fragment.setUseType(i);
        }
        // The adapter keeps the fragments it has created and asks getItem only for positions the
        // fragment manager does not hold yet.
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
}
