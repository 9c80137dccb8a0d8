/*
 * Shows the signed-in user's wallet. One request on creation fetches the balance and a record
 * list. dataBack fills the balance text and hands the list to the adapter. The right-hand text in
 * the title bar opens the cash-withdrawal screen.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.my.MyWalletAdapter;
import com.melverex.kangliadmin.bean.my.MyWalletBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;

import java.util.HashMap;

/***
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {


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
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.lv_record)
    ListView lvRecord;
    private MyWalletAdapter myWalletAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        // The reply comes back to dataBack with RequestCode.requestOne.
        requestData();
    }

    private void initView() {
        tvTitle.setText("我的钱包");
        // The right-hand title text is made visible here and labelled for withdrawal; its click is
        // handled by onClickRight.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提现");
        myWalletAdapter = new MyWalletAdapter(this);
        lvRecord.setAdapter(myWalletAdapter);
    }

    private void requestData() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Only the user id is sent, taken from the stored user info.
        paramsMap.put("userId", UserInfoManger.getUserInfo(this).getId() + "");
        HttpRequest.getInstance(getApplicationContext()).myWallet(this, paramsMap, RequestCode.requestOne);

    }

    @OnItemClick(R.id.lv_record)
    public void onItemClick(int position) {

    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {

        finish();
    }

    @Override
    public void dataBack(String json, int order) {
        super.dataBack(json, order);
        // An empty reply is ignored, so the screen keeps its initial or previous contents.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                MyWalletBean entity = JSONObject.parseObject(json, MyWalletBean.class);
                // The balance and list are shown only when the reply has a data object with a
                // non-null list, and an empty list still passes this check. A missing data object
                // or list shows the data-error toast instead.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
                    tvSumMoney.setText(entity.getData().getBalance());
                    //我的积分
                    tvIntegral.setText("???");
                    myWalletAdapter.setListData(entity.getData().getList());
                    myWalletAdapter.notifyDataSetChanged();
                } else {
                    showToast("数据异常");
                }
                break;
        }
    }

    @OnClick(R.id.tv_right)
    public void onClickRight(){
        // requestData runs only in onCreate, so coming back here from the withdrawal screen shows
        // the wallet as it was last loaded.
        openActivity(GetCashActivity.class);
    }
}
