/*
 * Shows one customer's visit history in two swipeable tabs, each a VisitDetailFragment told which
 * tab it serves and which customer to load. The title and customer id arrive as intent extras and
 * are read before the tabs are built, then passed to every fragment. The adapter applies them
 * again to whichever fragment the pager actually displays and stores that fragment in the list. A
 * page-change listener tracks the visible tab, so a date picked from the calendar reaches that
 * tab's fragment.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.fragment.VisitDetailFragment;
import com.melverex.kangliadmin.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitDetailActivity extends BaseActivity {

    /**
     * Extra keys shared with callers; VisitNumberActivity fills both when a customer row is
     * tapped.
     */
    public static final String VISIT_TITLE = "visit_title";
    public static final String VISIT_CUSTOMER_ID = "visit_customer_id";

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_search)
    ImageView imSearch;
    @BindView(R.id.im_calendar)
    ImageView imCalendar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    /**
     * Its length sets the number of tabs and fragments. Each index also serves as the fragment's
     * use type: 0 for the first tab and 1 for the second.
     */
    public static final String[] tabTitles = {"浏览","加入购物车"};
    private List<Fragment> mFragmentList = null;
    /**
     * Index of the visible tab; onPageSelected updates it and onSelectDateComplete reads it.
     */
    private int mCurViewPagerPos = 0;
    /**
     * Stays empty when no extras arrive. When extras exist but lack the key, Bundle.getString
     * returns null, and that null is what the fragments receive.
     */
    private String mCustomerId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_detail);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);

        initView();
        initEvent();
    }

    private void initView(){
        Bundle b = getIntent().getExtras();
        if(b != null) {
            String title = b.getString(VISIT_TITLE);
            mCustomerId = b.getString(VISIT_CUSTOMER_ID);

            b.remove(VISIT_TITLE);
            b.remove(VISIT_CUSTOMER_ID);

            // An empty or missing title falls back to the default heading. With no extras at all,
            // the title is left as the layout sets it.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setText("访问量");
            } else {
                tvTitle.setText(title);
            }
        }
        // Runs after the extras are read so each fragment gets the customer id; calling it earlier
        // would hand the fragments the empty default.
        initTab();
    }

    private void initEvent(){
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurViewPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        // Linked before the adapter is set; TabLayout builds its tabs from getPageTitle once the
        // adapter is attached.
        tablayout.setupWithViewPager(viewPage);
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            VisitDetailFragment f = new VisitDetailFragment();
            mFragmentList.add(f);
            // These instances are returned as-is by getItem; instantiateItem puts the fragment
            // the pager shows in their place, which onSelectDateComplete casts back.
            f.setUseType(i);
            f.setCustomerId(mCustomerId);
        }

        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            /**
             * After a recreation the pager shows the restored fragment rather than the one from
             * getItem, so that one takes the list's place and gets the tab's type and customer.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                VisitDetailFragment f = (VisitDetailFragment) super.instantiateItem(container, position);
                f.setUseType(position);
                f.setCustomerId(mCustomerId);
                mFragmentList.set(position, f);
                return f;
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
        // mCurViewPagerPos is still 0 at this point, because the page listener is only added later
        // in initEvent, so the first tab opens.
        viewPage.setCurrentItem(mCurViewPagerPos);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.im_search)
    public void onClickSearch() {

    }

    @OnClick(R.id.im_calendar)
    public void onClickCalendar() {
        mDateSelect.showDateDialog(null, DateUtils.getCurrentDate("yyyy-MM-dd"));
    }

    @Override
    public void onSelectDateComplete(String dateResult) {
        // Only the visible tab's fragment is given the date; the other tab is not told.
        VisitDetailFragment f = (VisitDetailFragment)mFragmentList.get(mCurViewPagerPos);
        f.onSelectDate(dateResult);
    }
}
