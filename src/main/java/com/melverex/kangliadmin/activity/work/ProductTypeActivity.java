/*
 * Shows the shop's category tree (three nested bean levels) in an expandable list, and either
 * edits it or assigns a category. With no shop id in the extras it runs in management mode: the
 * title bar offers adding a category and the adapter is built with mode 1. With a shop id the
 * adapter gets mode 2, and a third-level item reported through onclick is saved to the server,
 * after which the screen closes. Every request goes through HttpRequest with this activity as the
 * callback. dataBack dispatches on the request code, and each add or delete reloads the whole
 * list.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.work.ProductGroupAdapter;
import com.melverex.kangliadmin.bean.work.ProductTypeBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类目管理
 */

public class ProductTypeActivity extends BaseActivity
        implements ExpandableListView.OnGroupExpandListener, ProductGroupAdapter.OnExpandClickListener {

    /**
     * Extra key for the shop id. Its presence selects the assigning mode, and the same id is sent
     * as "id" when a category is saved.
     */
    public static final String SHOP_ID = "be_class_shop_id";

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
    @BindView(R.id.tv_data_error)
    TextView tvDataError;
    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.lin_error)
    LinearLayout linError;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Group list shared with the adapter; it is cleared and refilled in place on each list
     * response.
     */
    private ArrayList<ProductTypeBean.DataBean> mDatas = new ArrayList<>();
    private ProductGroupAdapter mAdapter;

    /**
     * Empty when no extras came. Bundle.getString gives null when the extras lack this key, and
     * TextUtils.isEmpty treats that as management mode too.
     */
    private String mCurShopId = "";
    /**
     * Id of the second-level category that gets a new child through ProductTypeAddActivity; it is
     * set before launching that screen and read back in onActivityResult.
     */
    private String mCurTypeId = "";

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
    }

    private void initView() {
        getIntentData();
        if (TextUtils.isEmpty(mCurShopId)) {
            tvTitle.setText("类目管理");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("新增");
            mAdapter = new ProductGroupAdapter(this, mDatas, 1);
        } else {
            tvTitle.setText("商品分类");
            mAdapter = new ProductGroupAdapter(this, mDatas, 2);
        }
        expandList.setAdapter(mAdapter);
        expandList.setGroupIndicator(null);
        expandList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
        // The list is fetched here once at startup, and again on each pull-to-refresh.
        requestTypeList();
    }

    private void initEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                requestTypeList();
            }
        });
    }

    private void getIntentData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mCurShopId = data.getString(SHOP_ID);
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onClickRight() {
        DialogUtils.showInputDialog(this, "新增", "新增类目", InputType.TYPE_CLASS_TEXT, 6,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The "id" field carries the parent id for child additions; the title-bar
                        // add sends "0" instead.
                        addType("0", input.toString(), "");
                    }
                });
    }

    /**
     * Called for a first-level item; the typed name goes to addType with this item's id as the
     * parent.
     */
    public void onClickOneClassItem(final ProductTypeBean.DataBean bean) {

        DialogUtils.showInputDialog(this, "添加", "请填写" + bean.getName() + "的子类目", InputType.TYPE_CLASS_TEXT,
                5, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        addType(bean.getId() + "", input.toString(), "");
                    }
                });
    }

    public void onClickOneClassItemDelete(final ProductTypeBean.DataBean bean) {

        // Deletion is confirmed first; only this item's id is sent.
        DialogUtils.showNoTitleYesOrNo(this, "确认删除" + bean.getName() + "及其子项",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteType(bean.getId() + "");
                    }
                });
    }

    public void onClickTwoClassItem(final ProductTypeBean.DataBean.ChidlrenTypeBeanX bean) {
        // Kept in a field because the child's name and image arrive later, in onActivityResult.
        mCurTypeId = bean.getId() + "";
        startActivityForResult(new Intent(ProductTypeActivity.this, ProductTypeAddActivity.class), 1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the launched screen sent back no Intent, so nothing is added; resultCode
        // itself is not checked.
        if (data == null) {
            return;
        }

        // Request code 1 matches the one used in onClickTwoClassItem.
        if (requestCode == 1) {
            String name = data.getStringExtra("add_type_name");
            String img = data.getStringExtra("add_type_name_img");
            addType(mCurTypeId, name, img);
        }
    }

    public void onClickTwoClassItemDelete(final ProductTypeBean.DataBean.ChidlrenTypeBeanX bean) {
        DialogUtils.showNoTitleYesOrNo(this, "确认删除" + bean.getName() + "及其子项",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteType(bean.getId() + "");
                    }
                });
    }

    public void onClickThreeClassItemDelete(final ProductTypeBean.DataBean.ChidlrenTypeBeanX.ChidlrenTypeBean bean) {
        DialogUtils.showNoTitleYesOrNo(this, "确认删除" + bean.getName(),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteType(bean.getId() + "");
                    }
                });
    }

    private void addType(String typeId, String name, String img) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", typeId);
        // The shop id comes from the logged-in user rather than from mCurShopId.
        paramsMap.put("shopId", UserInfoManger.getUserInfo(this).getShop_id() + "");
        paramsMap.put("name", name);
        // img is sent only when non-empty, so first-level and title-bar adds, which pass "", omit
        // it.
        if (!TextUtils.isEmpty(img)) {
            paramsMap.put("img", img);
        }
        // Order codes: requestOne list, requestTwo add, requestThree delete, requestFour assign.
        // dataBack dispatches on these values.
        HttpRequest.getInstance(getApplicationContext()).addType(this, paramsMap, RequestCode.requestTwo);
    }

    private void deleteType(String typeId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", typeId);
        HttpRequest.getInstance(getApplicationContext()).deleteType(this, paramsMap, RequestCode.requestThree);
    }

    private void requestTypeList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shopId", UserInfoManger.getUserInfo(this).getShop_id() + "");
        // The loading indicator is shown only for list loads, not for add, delete or assign.
        showLoading();
        HttpRequest.getInstance(getApplicationContext()).productTypeList(this, paramsMap, RequestCode.requestOne);
    }

    // 关闭其它分组
    @Override
    public void onGroupExpand(int groupPosition) {
        // Accordion behaviour: expanding group 2 of 4 collapses groups 0, 1 and 3, so at most one
        // group stays open.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                expandList.collapseGroup(i);
            }
        }
    }

    @Override public void onclick(ProductTypeBean.DataBean.ChidlrenTypeBeanX.ChidlrenTypeBean bean) {
        // Acts only in the assigning mode; in management mode a third-level tap sends nothing.
        if ( ! TextUtils.isEmpty(mCurShopId) ) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", mCurShopId);
            paramsMap.put("typeId", bean.getId() + "");
            // Sends the shop id as "id" and the chosen category as "typeId"; the requestFour reply
            // closes the screen.
            HttpRequest.getInstance(getApplicationContext()).saveTypeProduct(this, paramsMap, RequestCode.requestFour);
        }
    }

    @Override public void dataBack(String json, final int order) {
        super.dataBack(json, order);
        // An empty reply is ignored for every request code, so no toast, reload or finish follows.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne: {
                ProductTypeBean entity = JSONObject.parseObject(json, ProductTypeBean.class);
                // A reply without a data list empties mDatas and swaps the list view for the error
                // view.
                if (entity != null && entity.getData() != null) {
                    mDatas.clear();
                    mDatas.addAll(entity.getData());
                    // The adapter receives the same list object it was built with, now refilled.
                    mAdapter.setGroupDataList(mDatas);
                    mAdapter.notifyDataSetChanged();
                    expandList.setVisibility(View.VISIBLE);
                    linError.setVisibility(View.GONE);
                } else {
                    mDatas.clear();
                    expandList.setVisibility(View.GONE);
                    linError.setVisibility(View.VISIBLE);
                }
            }
            break;
            case RequestCode.requestTwo:
                showToast("添加成功");
                // Add and delete both reload the whole tree instead of patching mDatas, so the
                // display follows the server after each change.
                requestTypeList();
                break;
            case RequestCode.requestThree:
                showToast("删除成功");
                requestTypeList();
                break;
            case RequestCode.requestFour:
                showToast("分类成功");
                // The screen closes without setting a result.
                finish();
                break;
        }
    }

    @Override public void finishBack() {
        super.finishBack();
        // Stops the pull-to-refresh spinner whenever finishBack runs, whether or not a pull
        // started the request.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
