/*
 * Registration screen whose register button only shows a toast saying that registration is not
 * open. The login link returns to the login screen and closes this one. dataBack treats a
 * requestOne response the way login does: a successful response caches the user and opens the main
 * screen, and a failed one shows the server message.
 */
package com.melverex.kangliadmin.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.activity.MainActivity;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_username)
    EditText tvUsername;
    @BindView(R.id.tv_user_account)
    EditText tvUserAccount;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }


    private void initView() {
        // Underlines the login link so it reads as a link.
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @OnClick(R.id.btn_register)
    public void onViewRegister() {
        // Shows only a toast saying that registration is not open.
        showToast("注册未开放");
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin() {
        openActivity(LoginActivity.class);
        // Finishing keeps the registration screen out of the back stack after the user returns to
        // login.
        finish();
    }


    @Override
    public void dataBack(String data, int order) {
        super.dataBack(data, order);
        // A null response is ignored.
        if (data == null) return;
        if (order == RequestCode.requestOne) {
            UserBean userBean = JSONObject.parseObject(data, UserBean.class);
            if (userBean != null) {
                // Success needs the success flag and user data; otherwise the server message is
                // shown.
                if (userBean.isSuccess() && userBean.getData() != null) {
                    UserInfoManger.cacheUserInfo(RegisterActivity.this, userBean.getData());
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    showToast(userBean.getMsg());
                }
            }
        }
    }

    @Override
    public void errorBack(String error, int order) {
        super.errorBack(error, order);
        // The error text is shown after the base class handles the error.
        showToast(error);
    }
}
