/*
 * Login screen. The login button sends the trimmed login name and password. A response with the
 * success flag and user data is cached, the main screen opens, and this screen closes. Failures
 * show the server message or the transport error. Links open registration, password reset and the
 * user agreement. This screen stays on the back stack under registration and password reset, but
 * those screens finish themselves when they return to login.
 */
package com.melverex.kangliadmin.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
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

public class LoginActivity extends BaseActivity {


    @BindView(R.id.tv_username)
    EditText tvUsername;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setImmersionBar(R.color.white, true, true);
        initView();
    }


    private void initView() {
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The agreement title inside the font tag is drawn in the given color; the whole text says
        // that tapping login means agreeing to the user agreement.
        tvUserAgreement.setText(Html.fromHtml("点击登录，即表示同意<font color='#52b570'><middle>《用户协议》</middle></font>"));
        // The whole text view responds to taps, not just the agreement title.
        tvUserAgreement.setOnClickListener(v -> {
            startActivity(new Intent(this, AgreeActivity.class));
        });
    }

    @OnClick(R.id.btn_login)
    public void onViewClickLogin() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Trimming also removes leading or trailing spaces typed into the password.
        paramsMap.put("loginName", tvUsername.getText().toString().trim());
        paramsMap.put("password", tvPassword.getText().toString().trim());
        showLoading();
        // The singleton receives the application context, while this activity is passed as the
        // callback receiver.
        HttpRequest.getInstance(getApplicationContext()).login(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.tv_register)
    public void onViewClickRegister() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget)
    public void onViewClickForget() {
        openActivity(ForgetPwdActivity.class);
    }


    @Override
    public void dataBack(String data, int order) {
        super.dataBack(data, order);
        if (data == null) return;
        if (order == RequestCode.requestOne) {
            UserBean userBean = JSONObject.parseObject(data, UserBean.class);
            if (userBean != null) {
                // Both the success flag and non-null user data are required; anything else shows
                // the server message.
                if (userBean.isSuccess() && userBean.getData() != null) {
                    // The user must be cached before MainActivity starts, because later screens
                    // read the user id from this cache.
                    UserInfoManger.cacheUserInfo(LoginActivity.this, userBean.getData());
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes login from the back stack.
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
