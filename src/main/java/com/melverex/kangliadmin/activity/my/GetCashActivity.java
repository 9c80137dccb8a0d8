/*
 * Lets the user take money out to one of two payment channels. The amount field, a pair of
 * mutually exclusive channel checkboxes and mCurPayMode hold the state. onClickGetCash reads all
 * three before it asks for the account. The account name and number come from an input dialog, and
 * only its completion sends the request. dataBack tells the two replies apart by request id: one
 * fills the balance text, the other confirms the withdrawal.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.my.GetCashBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

/**
 * Withdrawal screen. It first loads the withdrawable balance (RequestCode.requestTwo), then
 * submits a withdrawal (RequestCode.requestOne) through the chosen channel.
 */
public class GetCashActivity extends BaseActivity {

    /**
     * GetCashActivity_ViewBinding assigns these fields and wires the click methods when
     * ButterKnife.bind runs.
     */
    Button btnBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView imRight;
    RelativeLayout rlTitleLay;
    CheckBox ckWxPay;
    LinearLayout linWxPay;
    CheckBox ckAliPay;
    LinearLayout linAliPay;
    EditText edtInputMoney;
    TextView tvCanUseMoney;
    TextView tvClickAll;
    TextView tvClickPay;

    /**
     * 0 means no channel chosen, 1 the checkbox ckWxPay and 2 ckAliPay. onClickGetCash refuses 0.
     */
    private int mCurPayMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        setImmersionBar(R.color.theme_blue, false, true);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("提现");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        showLoading();
        HttpRequest.getInstance(getApplicationContext()).canCashMoney(this, paramsMap, RequestCode.requestTwo);
    }

    private void initEvent() {
    }

    public void onClickBack() {
        finish();
    }

    /**
     * Toggles its own box and always clears the other. With ckAliPay chosen (mode 2), one tap
     * gives mode 1; a second tap unchecks it and gives mode 0.
     */
    public void onClickWxPay() {
        ckWxPay.setChecked(!ckWxPay.isChecked());
        ckAliPay.setChecked(false);
        if (ckWxPay.isChecked()) {
            mCurPayMode = 1;
        } else {
            mCurPayMode = 0;
        }
    }

    public void onClickAliPay() {
        ckAliPay.setChecked(!ckAliPay.isChecked());
        ckWxPay.setChecked(false);
        if (ckAliPay.isChecked()) {
            mCurPayMode = 2;
        } else {
            mCurPayMode = 0;
        }
    }

    /**
     * Copies the shown balance. If no balance has arrived yet, the copied text is empty and
     * onClickGetCash asks for an amount.
     */
    public void onClickAllPay() {
        edtInputMoney.setText(tvCanUseMoney.getText().toString().trim());
    }

    public void onClickGetCash() {
        String money = edtInputMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入提现金额");
            return;
        }

        // Amounts below 1, such as 0.5, stop here, and so does text that is no number, such as ".".
        // Exactly 1 is allowed through.
        if (StringUtil.StringToDouble(money) < 1) {
            showToast("请输入大于1的金额");
            return;
        }
        // The amount checks run before the channel check, so an empty or too small amount is
        // reported first.
        String title;
        String hint;
        if (mCurPayMode == 1) {
            title = "请输入微信名称";
            hint = "请输入微信账号";
        } else if (mCurPayMode == 2) {
            title = "请输入支付宝名称";
            hint = "请输入支付宝账号";
        } else {
            showToast("请选择提现方式");
            return;
        }

        DialogUtils.showInputAccount(this, title, hint, new DialogUtils.OnInputComplete() {
            @Override
            public void onComplete(String input1, String input2) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("userId", UserInfoManger.getUserInfo(GetCashActivity.this).getId() + "");
                // The amount is sent with a leading minus, so "50" goes out as "-50". The dialog's
                // first input becomes bankName and the second bankId.
                paramsMap.put("money", "-" + money);
                paramsMap.put("bankName", input1);
                paramsMap.put("bankId", input2);
                showLoading();
                HttpRequest.getInstance(getApplicationContext()).getCash(GetCashActivity.this, paramsMap, RequestCode.requestOne);
            }
        });
    }

    @Override
    public void dataBack(String string, int requestId) {
        super.dataBack(string, requestId);
        // Covers both a null and an empty reply.
        if (TextUtils.isEmpty(string)) {
            return;
        }

        // RequestCode.requestOne is the withdrawal. Any non-empty reply shows the success toast and
        // clears the amount.
        if (requestId == RequestCode.requestOne) {
            showToast("提现成功");
            edtInputMoney.setText("");
        } else if (requestId == RequestCode.requestTwo) {
            GetCashBean getCashBean = JSONObject.parseObject(string, GetCashBean.class);
            if (getCashBean != null) {
                if (getCashBean.getData() != null) {
                    String balance = getCashBean.getData().getBalance();
                    // Every minus sign is stripped, so "-120.50" shows as "120.50", which is the
                    // value onClickAllPay then copies.
                    if (!TextUtils.isEmpty(balance) && balance.contains("-")) {
                        balance = balance.replaceAll("-", "");
                    }
                    tvCanUseMoney.setText(balance);
                }
            }
        }
    }
}
