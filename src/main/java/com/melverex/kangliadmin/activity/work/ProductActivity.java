/*
 * Shows the product list in three tabs (all, sold out, off shelf), each a ProductBranchFragment
 * told its tab index through setUseType. The title bar's right icon opens a search dialog; its
 * text goes to the first tab's fragment, and the pager switches to that tab. Users with role 1
 * also see buttons that open the add-product and product-type screens, and role 2 hides them. The
 * instantiateItem override keeps mFragmentList pointing at the fragments the pager actually shows,
 * which the search relies on.
 */
package com.melverex.kangliadmin.activity.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.fragment.work.ProductBranchFragment;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品管理
 */
public class ProductActivity extends BaseActivity {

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
    @BindView(R.id.tv_add_product)
    TextView tvAddProduct;
    @BindView(R.id.tv_type_manager)
    TextView tvTypeManager;
    /**
     * Index i holds the fragment for tab i; after a recreation, instantiateItem replaces entries
     * with the restored fragments.
     */
    private List<Fragment> mFragmentList = null;
    /**
     * Page the pager opens on; the search resets it to 0 so the result shows in the 全部 tab.
     */
    private int mCurViewPagerPos = 0;
    public static final String[] tabTitles = new String[]{"全部", "已售完", "已下架"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    private void initView() {
        tvTitle.setText("产品管理");
        imRight.setVisibility(View.VISIBLE);
        imRight.setBackgroundResource(R.mipmap.search_white);
        // Role 1 shows both action buttons and role 2 hides them; any other role leaves the
        // visibility set in the layout.
        int roleId = UserInfoManger.getUserInfo(getApplicationContext()).getRole_id();
        if (roleId == 1){
            tvAddProduct.setVisibility(View.VISIBLE);
            tvTypeManager.setVisibility(View.VISIBLE);
        }else if (roleId == 2){
            tvAddProduct.setVisibility(View.GONE);
            tvTypeManager.setVisibility(View.GONE);
        }
        initTab();
    }

    /**
     * 初始化TAB
     */
    private void initTab() {
        // Because the tabs are linked before the adapter is set, their labels come from
        // getPageTitle once setAdapter runs below.
        tablayout.setupWithViewPager(viewPage);
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            ProductBranchFragment fragment = new ProductBranchFragment();
            mFragmentList.add(fragment);
            fragment.setUseType(i);
        }
        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            /**
             * After a recreation the pager shows the restored fragment rather than the one from
             * getItem, so that one takes the list's place (a search reaches it) and gets its type.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ProductBranchFragment f = (ProductBranchFragment) super.instantiateItem(container, position);
                // Setting the type again covers a fragment restored by the system, which never
                // went through the creation loop above.
                f.setUseType(position);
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
        viewPage.setCurrentItem(mCurViewPagerPos);

    }

    @OnClick(R.id.btnBack)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.im_right)
    public void onClickImRight() {
        DialogUtils.showInputDialog(this, "搜索", "请输入商品名称",
                InputType.TYPE_CLASS_TEXT, 10, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The search always goes to tab 0, whichever tab is showing. The fragment
                        // is taken from the list before the pager moves, so the list must hold the
                        // fragment the pager shows.
                        mCurViewPagerPos = 0;
                        ((ProductBranchFragment)mFragmentList.get(mCurViewPagerPos)).setSearchName(input.toString());
                        viewPage.setCurrentItem(mCurViewPagerPos);

                    }
                });
    }

    @OnClick(R.id.tv_add_product)
    public void onClickAdd() {
        openActivity(ProductAddActivity.class);
    }
    @OnClick(R.id.tv_type_manager)
    public void onClickType(){
        openActivity(ProductTypeActivity.class);
    }
}
