/*
 * Hosts a two-tab pager, with the money page at index 0 and the customer page at index 1, under a
 * header made of a label and a figure. The figure comes in two ways. Children push it through
 * setCurMoney after a load, and on a page switch onPageSelected pulls it from the now-current
 * child. The calendar icon opens the date dialog that BaseFragment holds, and onSelectDateComplete
 * sends the chosen month to the child on the current page only. The chart icon opens
 * DataDetailActivity.
 */
package com.melverex.kangliadmin.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.data.DataDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DataCountFragment extends BaseFragment {
    @BindView(R.id.im_calendar)
    ImageView imCalendar;
    @BindView(R.id.im_chart)
    ImageView imChart;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    /**
     * The order has to match mFragmentList, since getPageTitle looks up titles by the same
     * position.
     */
    public static final String[] tabTitles = {"业绩", "客户"};
    /**
     * instantiateItem swaps the entries for the instances the pager really shows. That way the
     * casts in onPageSelected and onSelectDateComplete reach the live children.
     */
    private List<Fragment> mFragmentList = null;

    Unbinder unbinder;
    private View mRootView;
    /**
     * This survives view recreation, so initTab can restore the tab the user was on.
     */
    private int mCurViewPagerPos = 0;

    public DataCountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_data_count, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        return mRootView;
    }

    private void initView() {
        initTab();
    }

    private void initEvent() {
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to position 1 sets the label to new customers and shows the
                // customer child's last count. Any other position leaves the header alone.
                mCurViewPagerPos = position;
                if(mCurViewPagerPos == 0) {
                    tvDesc.setText("总业绩(元)");
                    tvSumMoney.setText("");
                    tvSumMoney.setText(((DataCountMoneyFragment)mFragmentList.get(mCurViewPagerPos)).getCurMonthMoney());
                }else if(mCurViewPagerPos==1) {
                    tvDesc.setText("新增客户(位)");
                    tvSumMoney.setText("");
                    tvSumMoney.setText(((DataCountCustomerFragment)mFragmentList.get(mCurViewPagerPos)).getCurMonthMoney());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The money child calls this after each load, the customer child after a load while its page
     * is shown.
     */
    public void setCurMoney(String money) {
        tvSumMoney.setText(money);
    }

    private void initTab() {
        tablayout.setupWithViewPager(viewPage);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new DataCountMoneyFragment());
        mFragmentList.add(new DataCountCustomerFragment());

        // The child fragment manager makes the pages nested, so getParentFragment in each child
        // returns this fragment.
        viewPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            /**
             * When the view is recreated, the pager shows the children the child manager kept,
             * not the new ones from getItem, so those take the list's place.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the manager already holds a fragment for this position, super returns it
                // without calling getItem.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                mFragmentList.set(position, f);
                return f;
            }

            @Override
            public int getCount() {
                // The count is always 2, since initTab adds exactly two pages.
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        // Setting the item here returns to the saved page after the view is rebuilt.
        viewPage.setCurrentItem(mCurViewPagerPos);
    }

    @OnClick(R.id.im_calendar)
    public void onClickCalendar() {
        // mDateSelect comes from BaseFragment. The picked month comes back through
        // onSelectDateComplete.
        mDateSelect.showDateDialog();
    }

    @OnClick(R.id.im_chart)
    public void onClickChartPhoto() {
        openActivity(DataDetailActivity.class);
    }

    @Override
    public void onSelectDateComplete(String dateResult) {
        // An empty result is ignored. Only the current page reloads, so the other page keeps the
        // month it showed before.
        if (!TextUtils.isEmpty(dateResult)) {
            if (mCurViewPagerPos == 0) {
                ((DataCountMoneyFragment) mFragmentList.get(mCurViewPagerPos)).onDateSelect(dateResult);
            } else if (mCurViewPagerPos == 1) {
                ((DataCountCustomerFragment) mFragmentList.get(mCurViewPagerPos)).onDateSelect(dateResult);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
