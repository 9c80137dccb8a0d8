/*
 * Lets the user edit three quantity tiers of prices, each with a regular price and a purchase
 * price, and hands the result back to the caller. A SetPriceBean arrives in the intent extras
 * under PRODUCT_PRICE, and initView copies it into the fields. Text watchers keep the lower-bound
 * labels of tiers two and three one above the previous tier's upper bound. onClickSave requires
 * every field to be filled, writes the strings into the bean and returns it with RESULT_OK under
 * the same key.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.work.SetPriceBean;
import com.melverex.kangliadmin.util.StringUtil;

/**
 * 商品价格
 */
public class ProductAddPriceActivity extends BaseActivity {

    /**
     * Extra key used both to read the incoming bean and to return the edited one, so the caller
     * must read the result under this key as well.
     */
    public static final String PRODUCT_PRICE = "set_product_price";

    /**
     * These views are package-private so the binding class in the same package can assign them;
     * they stay null until ButterKnife.bind runs in onCreate.
     */
    Button btnBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView imRight;
    RelativeLayout rlTitleLay;
    EditText edtNumOne;
    EditText edtOneVipPrice;
    EditText edtOnePrice;
    EditText edtNumTwo;
    EditText edtTwoVipPrice;
    EditText edtTwoPrice;
    TextView tvNumThree;
    EditText edtThreeVipPrice;
    EditText edtThreePrice;
    TextView tvSave;

    TextView tvNumTwo;

    /**
     * Holds the bean passed in by the caller, or null when none was passed; onClickSave fills it
     * in place or creates a new one.
     */
    private SetPriceBean mSetPriceBean;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_price);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        // initView runs before initEvent so that filling the fields from the bean does not fire
        // the watchers, which would otherwise clear edtNumTwo right after it was set.
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("商品价格");

        Bundle data = getIntent().getExtras();
        if (data != null) {
            mSetPriceBean = (SetPriceBean) data.getSerializable(PRODUCT_PRICE);
            if (mSetPriceBean != null) {
                edtNumOne.setText(mSetPriceBean.getSmallSection() + "");

                edtOnePrice.setText(mSetPriceBean.getSmallUralPrice() + "");
                edtOneVipPrice.setText(mSetPriceBean.getSmallVipPrice() + "");

                edtNumTwo.setText(mSetPriceBean.getBigSection() + "");
                // Tier two starts one above the tier one bound, so a small section of "20" shows
                // 21 here.
                tvNumTwo.setText(String.valueOf((StringUtil.StringToInteger(mSetPriceBean.getSmallSection()) + 1)));
                edtTwoPrice.setText(mSetPriceBean.getMidlleUralPrice() + "");
                edtTwoVipPrice.setText(mSetPriceBean.getMidlleVipPrice() + "");

                // Tier three likewise starts one above the tier two bound, so "50" shows 51.
                tvNumThree.setText(String.valueOf(StringUtil.StringToInteger(mSetPriceBean.getBigSection()) + 1));
                edtThreePrice.setText(mSetPriceBean.getBigUralPrice() + "");
                edtThreeVipPrice.setText(mSetPriceBean.getBigVipPrice() + "");
            }
        }

    }

    private void initEvent() {

        edtNumOne.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str1 = s.toString();
                // Any edit to the tier one bound clears the tier two bound, so tier two must be
                // re-entered and can't keep a bound chosen against the old value.
                edtNumTwo.setText("");
                // Any bound enables tier two: "20" shows "21及以上" and "9" shows "10及以上". An
                // empty field leaves the label empty and the field disabled.
                if (!TextUtils.isEmpty(str1) && str1.length() > 0) {
                    tvNumTwo.setText(StringUtil.StringToInteger(str1) + 1 + "及以上");
                    edtNumTwo.setEnabled(true);
                } else {
                    tvNumTwo.setText("");
                    edtNumTwo.setEnabled(false);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        edtNumTwo.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Same rule as tier one: "50" shows "51及以上", and an empty field clears the
                // label.
                if (!TextUtils.isEmpty(str) && str.length() > 0) {
                    tvNumThree.setText(StringUtil.StringToInteger(str) + 1 + "及以上");
                } else {
                    tvNumThree.setText("");
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClickBack() {
        finish();
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast naming it.
     * Only emptiness after trimming is checked.
     */
    public void onClickSave() {

        // When no bean came in, a fresh one is created, so the result always carries a non-null
        // bean.
        if (mSetPriceBean == null) {
            mSetPriceBean = new SetPriceBean();
        }

        String numOne = edtNumOne.getText().toString().trim();
        if (TextUtils.isEmpty(numOne)) {
            showToast("请输入区间一数量");
            return;
        }

        String onePrice = edtOnePrice.getText().toString().trim();
        if (TextUtils.isEmpty(onePrice)) {
            showToast("请输入区间一非采购价");
            return;
        }
        String oneVipPrice = edtOneVipPrice.getText().toString().trim();
        if (TextUtils.isEmpty(oneVipPrice)) {
            showToast("请输入区间一采购价");
            return;
        }


        String numTwo = edtNumTwo.getText().toString().trim();
        if (TextUtils.isEmpty(numTwo)) {
            showToast("请输入区间二数量");
            return;
        }

        String twoPrice = edtTwoPrice.getText().toString().trim();
        if (TextUtils.isEmpty(twoPrice)) {
            showToast("请输入区间二非采购价");
            return;
        }
        String twoVipPrice = edtTwoVipPrice.getText().toString().trim();
        if (TextUtils.isEmpty(twoVipPrice)) {
            showToast("请输入区间二采购价");
            return;
        }

        // Tier three has no bound field of its own, because its lower bound is derived from
        // numTwo; only its two prices are read.
        String threePrice = edtThreePrice.getText().toString().trim();
        if (TextUtils.isEmpty(threePrice)) {
            showToast("请输入区间三非采购价");
            return;
        }
        String threeVipPrice = edtThreeVipPrice.getText().toString().trim();
        if (TextUtils.isEmpty(threeVipPrice)) {
            showToast("请输入区间三采购价");
            return;
        }


        // Tier one maps to the small fields. Tier two's bound maps to the big section and its
        // prices to the middle fields. Tier three's prices map to the big fields.
        mSetPriceBean.setSmallSection(numOne);
        mSetPriceBean.setSmallUralPrice(onePrice);
        mSetPriceBean.setSmallVipPrice(oneVipPrice);

        mSetPriceBean.setBigSection(numTwo);
        mSetPriceBean.setMidlleUralPrice(twoPrice);
        mSetPriceBean.setMidlleVipPrice(twoVipPrice);

        mSetPriceBean.setBigUralPrice(threePrice);
        mSetPriceBean.setBigVipPrice(threeVipPrice);

        // The result is set only after all eight fields pass; any early return leaves the screen
        // open with no result set.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT_PRICE, mSetPriceBean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
