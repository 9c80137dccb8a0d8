/*
 * Password-reset screen. The commit button sends the entered name, login name and password to the
 * forget-password request. A successful answer is handled like a login: the returned user is
 * cached and the main screen opens. A failed answer shows the server message, and a transport
 * error shows the error text. The login link goes back to the login screen and closes this one.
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
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_username)
    EditText tvUsername;
    @BindView(R.id.tv_user_account)
    EditText tvUserAccount;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }


    private void initView() {
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @OnClick(R.id.btn_commit)
    public void onClickCommit() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The fields are trimmed and sent without any check on this side.
        paramsMap.put("name", tvUsername.getText().toString().trim());
        paramsMap.put("loginName", tvUserAccount.getText().toString().trim());
        paramsMap.put("password", tvPassword.getText().toString().trim());
        showLoading();
        // requestOne is the only code dataBack handles.
        HttpRequest.getInstance(getApplicationContext()).forgetPwd(this, paramsMap, RequestCode.requestOne);
    }


    @OnClick(R.id.tv_login)
    public void onClickLogin() {
        openActivity(LoginActivity.class);
        // Finishing keeps this screen from reappearing when the user presses back on the login
        // screen.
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
                // Success needs both the success flag and a user object; a success flag without
                // data falls through to the toast.
                if (userBean.isSuccess() && userBean.getData() != null) {
                    // Other screens, such as the work dashboard, read the user id from this cache.
                    UserInfoManger.cacheUserInfo(ForgetPwdActivity.this, userBean.getData());
                    startActivity(new Intent(this, MainActivity.class));
                    // After the user is in, the reset screen is taken off the back stack.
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
        showToast(error);
    }
}
