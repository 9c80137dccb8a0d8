/*
 * Settings screen for the signed-in user, covering the message-reminder switch, cache size and
 * clearing, password change and sign-out. When ButterKnife.bind runs, SettingActivity_ViewBinding
 * fills the view fields and wires the back, notice, cache and sign-out clicks, so binding must
 * come before initView uses those fields. The reminder flow runs in a fixed order. isAcceptMsg
 * asks the server for the current state. dataBack then sets the switch and only afterwards turns
 * on isAutoSetting. From then on, each user toggle stores is_remind and sends it through
 * setAcceptMsg.
 */
package com.melverex.kangliadmin.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.MyAppLication;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.my.SettingMsgBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.login.LoginActivity;
import com.melverex.kangliadmin.login.ModifyPwdActivity;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.CleanMessageUtil;
import com.melverex.kangliadmin.util.DialogUtils;

import java.util.HashMap;

/**
 * Description
 * 设置
 */
public class SettingActivity extends BaseActivity {


    Button btnBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView imRight;
    RelativeLayout rlTitleLay;
    SwitchCompat switchView;
    TextView tvSelectNotice;
    TextView tvCacheNum;
    TextView tvQuitAccount;
    //0代表开启   1代表关闭
    private int is_remind=-1;
    /**
     * Stays false until the server's reminder state has been applied to the switch. While it is
     * false, switch changes only update is_remind and the label; nothing is sent. If the server
     * returns a value other than 0 or 1, it never becomes true, so toggles on this screen are not
     * saved.
     */
    private boolean isAutoSetting=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("设置");
        // The cache size text is read once when the screen opens, and again after a successful
        // clear.
        tvCacheNum.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
        switchView.setTrackResource(R.drawable.selector_switch);
        // Fetches the reminder state; the reply arrives in dataBack with RequestCode.requestOne.
        isAcceptMsg();
    }

    private void initEvent() {
        // The modify-password row is not in the checked-in binding, so its click is set here.
        findViewById(R.id.tv_modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ModifyPwdActivity.class);
            }
        });
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to is_remind 0 and unchecked to 1. This is the same mapping
                // dataBack uses when it reads the value from the server.
                if(isChecked){
                    is_remind=0;
                    tvSelectNotice.setText("开启");
                }else{
                    is_remind=1;
                    tvSelectNotice.setText("关闭");
                }
                // This guard keeps the setChecked call in dataBack from sending the state it just
                // received back to the server.
                if(isAutoSetting){
                    setAcceptMsg();
                }
            }
        });
    }

    public void isAcceptMsg(){
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        HttpRequest.getInstance(getApplicationContext()).isAcceptMsg(this, paramsMap, RequestCode.requestOne);
    }
    public void setAcceptMsg(){
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        // is_remind is sent as text, for example "0" after switching on. It is only -1 if the
        // listener has not yet run, which cannot happen here because this call comes from the
        // listener.
        paramsMap.put("isRemind",is_remind+"");

        HttpRequest.getInstance(getApplicationContext()).setAcceptMsg(this, paramsMap, RequestCode.requestTwo);
    }

    public void onClickBack() {

        finish();
    }

    public void onClickSelectNotice() {
    }

    public void onClickClearCache() {
        DialogUtils.showNoTitleYesOrNo(this, "确定清理缓存？",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // On success the size is read again rather than set to zero, so the label
                        // shows whatever CleanMessageUtil reports afterwards. On failure the old
                        // size stays.
                        boolean result = CleanMessageUtil.clearAllCache(getApplicationContext());
                        if (result) {
                            tvCacheNum.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
                        } else {
                            showToast("清空缓存失败");
                        }
                    }
                });
    }

    public void onClickQuitAccount() {
        DialogUtils.showNoTitleYesOrNo(this, "确定退出账号？",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // Sign-out runs in this order: the stored user info is cleared,
                        // LoginActivity is started, then the application's clearAllAct is called.
                        UserInfoManger.clearUserInfo(SettingActivity.this);
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        MyAppLication.getInstance().clearAllAct();

                    }
                });
    }

    @Override
    public void dataBack(String json, int order) {
        super.dataBack(json, order);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (order){
            case RequestCode.requestOne:
                SettingMsgBean entity=JSONObject.parseObject(json,SettingMsgBean.class);
                if(entity!=null&&entity.getData()!=null){
                    // setChecked runs before isAutoSetting is set. The listener it triggers
                    // therefore updates the label and is_remind without sending a request.
                    if(entity.getData().getIs_remind()==0){
                        switchView.setChecked(true);
                        isAutoSetting=true;
                    }else if(entity.getData().getIs_remind()==1){
                        switchView.setChecked(false);
                        isAutoSetting=true;
                    }

                }

                break;
            case RequestCode.requestTwo:
                // Any non-empty reply to the save shows the success toast; the reply's content is
                // not parsed.
                showToast("设置成功");
                break;
        }
    }
}
