/*
 * Change-password screen. The modify button sends the user id with the old, new and confirmed
 * passwords. A successful response that carries user data replaces the cached user and opens the
 * main screen. ModifyPwdActivity_ViewBinding attaches the views and the button's click handler
 * when ButterKnife.bind runs.
 */
package com.melverex.kangliadmin.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.activity.MainActivity;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.HashMap;

public class ModifyPwdActivity extends BaseActivity {
    /**
     * These fields stay null until ButterKnife.bind runs, and they are null again after unbind.
     */
    EditText tvOldPwd;
    EditText tvNewPwd;
    EditText tvSurePwd;
    Button btnModify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setImmersionBar(R.color.theme_blue, false, true);
        // The content view must already be set, because the binding searches the window's decor
        // view.
        ButterKnife.bind(this);
    }

    public void onClickModify() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // A user must already be cached, because the id comes from the login cache.
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        paramsMap.put("oldPassword", tvOldPwd.getText().toString().trim());
        paramsMap.put("newPassword", tvNewPwd.getText().toString().trim());
        // The confirmation is sent along with the new password; the two are not compared here.
        paramsMap.put("surePassword", tvSurePwd.getText().toString().trim());
        showLoading();
        HttpRequest.getInstance(getApplicationContext()).modifyPwd(this, paramsMap, RequestCode.requestOne);
    }


    @Override
    public void dataBack(String data, int order) {
        super.dataBack(data, order);
        if (data == null) return;
        if (order == RequestCode.requestOne) {
            UserBean userBean = JSONObject.parseObject(data, UserBean.class);
            if (userBean != null) {
                // The returned user overwrites the cached one before the main screen opens; a
                // response without data shows its message instead.
                if (userBean.isSuccess() && userBean.getData() != null) {
                    UserInfoManger.cacheUserInfo(ModifyPwdActivity.this, userBean.getData());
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
        showToast(error);
    }
}
