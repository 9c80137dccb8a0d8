/*
 * Edits five product parameters and returns them as one JSON string. JSON received under
 * JSON_NORMS is parsed by fastjson into ProductNormsBean and copied into the fields, but only if
 * StringUtil.isJson accepts it. Save requires all five fields to be non-blank after trimming,
 * builds a new bean from them, serializes it and returns it under the same key with RESULT_OK.
 * Back finishes without a result.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.work.ProductNormsBean;
import com.melverex.kangliadmin.util.StringUtil;

public class ProductAddNormsActivity extends BaseActivity {
    public static final String JSON_NORMS = "json_norms";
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
    @BindView(R.id.edt_brand)
    EditText edtBrand;
    @BindView(R.id.edt_pack_size)
    EditText edtPackSize;
    @BindView(R.id.edt_create_local)
    EditText edtCreateLocal;
    @BindView(R.id.edt_save_method)
    EditText edtSaveMethod;
    @BindView(R.id.edt_chinese_no)
    EditText edtChineseNo;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Holds what the caller sent; this is null if the extras lack the key.
     */
    private String mJsonNorms = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_norms);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    private void initView() {
        tvTitle.setText("商品参数");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mJsonNorms = bundle.getString(JSON_NORMS);
            if (!TextUtils.isEmpty(mJsonNorms)) {

                // A value that is not JSON leaves all fields empty instead of being handed to
                // parseObject.
                if (!StringUtil.isJson(mJsonNorms)) {
                    return;
                }
                // Save builds a fresh bean from the five fields only, so anything else in the
                // incoming JSON is not passed back.
                ProductNormsBean bean = JSONObject.parseObject(mJsonNorms, ProductNormsBean.class);
                if (bean != null) {
                    edtBrand.setText(bean.getBrand());
                    edtPackSize.setText(bean.getPack_size());
                    edtCreateLocal.setText(bean.getCreate_local());
                    edtSaveMethod.setText(bean.getSave_method());
                    edtChineseNo.setText(bean.getChinese_no());

                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void onClickSave() {
        // Fields are checked in screen order and the first blank one stops the save with its own
        // prompt; for example, a blank brand and a blank origin show only the brand prompt.
        String brand = edtBrand.getText().toString().trim();
        if (TextUtils.isEmpty(brand)) {
            showToast("请输入品牌");
            return;
        }
        String packSize = edtPackSize.getText().toString().trim();
        if (TextUtils.isEmpty(packSize)) {
            showToast("请输入包装规格");
            return;
        }
        String creatLocal = edtCreateLocal.getText().toString().trim();
        if (TextUtils.isEmpty(creatLocal)) {
            showToast("请输入产地");
            return;
        }
        String saveMethod = edtSaveMethod.getText().toString().trim();
        if (TextUtils.isEmpty(saveMethod)) {
            showToast("请输入储存方式");
            return;
        }
        String chineseNo = edtChineseNo.getText().toString().trim();
        if (TextUtils.isEmpty(chineseNo)) {
            showToast("请输入国药准字号");
            return;
        }

        ProductNormsBean bean = new ProductNormsBean();
        bean.setBrand(brand);
        bean.setPack_size(packSize);
        bean.setCreate_local(creatLocal);
        bean.setSave_method(saveMethod);
        bean.setChinese_no(chineseNo);
        String json = JSONObject.toJSONString(bean);

        Intent intent = new Intent();
        // The reply uses JSON_NORMS, the same key as the input, so the caller can send it back
        // unchanged on the next edit.
        intent.putExtra(JSON_NORMS, json);
        setResult(RESULT_OK, intent);
        finish();
    }
}
