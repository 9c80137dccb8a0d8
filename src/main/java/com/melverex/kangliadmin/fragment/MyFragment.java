/*
 * Shows the stored user's profile page: avatar, name and phone, a set of rows that each open
 * another screen, and a row that offers to dial a service number. Every resume and every pull-down
 * refresh sends two requests through HttpRequest with this fragment as the callback. Replies come
 * back through dataBack, told apart by RequestCode.requestOne (profile) and requestTwo (service
 * phone), and finishBack stops the refresh spinner. MyFragment_ViewBinding fills the view fields
 * when onCreateView binds and clears them when onDestroyView unbinds, so the reply handlers check
 * them before touching the UI. The fetched service phone is kept in mServicePhone, and both the
 * confirm dialog and the dial use it.
 */
package com.melverex.kangliadmin.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.my.HistoryOrderActivity;
import com.melverex.kangliadmin.activity.my.MessageActivity;
import com.melverex.kangliadmin.activity.my.MyMessageActivity;
import com.melverex.kangliadmin.activity.my.MyShareActivity;
import com.melverex.kangliadmin.activity.my.MyWalletActivity;
import com.melverex.kangliadmin.activity.my.SettingActivity;
import com.melverex.kangliadmin.activity.my.ShareResActivity;
import com.melverex.kangliadmin.activity.my.TaskManageActivity;
import com.melverex.kangliadmin.activity.my.VisitNumberActivity;
import com.melverex.kangliadmin.bean.my.MyMessageBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.view.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment {
    /**
     * Kept across view recreation, so a returning fragment reuses the inflated layout instead of
     * inflating it again.
     */
    private View mRootView;
    CircleImageView imUserPhoto;
    TextView tvUserName;
    TextView tvTellPhone;
    ImageView imSetting;
    LinearLayout linMyMsg;
    LinearLayout linOrderHistory;
    LinearLayout linManageTask;
    LinearLayout linMyWallet;
    LinearLayout linShare;
    LinearLayout linMyShare;
    LinearLayout linVisitNum;
    LinearLayout linTimelyContract;
    ImageView imMessage;
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Default number, used by the dialog and the dial until a requestTwo reply carries a non-empty
     * service_phone.
     */
    private String mServicePhone = "400-0000000";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only once per fragment instance; later calls return the same root
        // view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my, null);
        }
        // Binding runs on every call because onDestroyView unbinds. It must come before initEvent,
        // which dereferences refreshLayout.
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initEvent();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on each resume, so the profile and the phone are fetched again
        // whenever the page comes back into view.
        requestData();
        requestCallPhone();
    }

    private void initView() {
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData();
                requestCallPhone();
            }
        });
    }


    //个人信息
    private void requestData() {
        showLoading();
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Concatenating with "" turns the id into the string that the params map requires.
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(getContext()).getId());
        HttpRequest.getInstance(getContext()).myMessage(this, paramsMap, RequestCode.requestOne);
    }

    //获取客服电话
    private void requestCallPhone() {
        // The service-phone request sends no parameters and shows no loading indicator, unlike the
        // profile request.
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        HttpRequest.getInstance(getContext()).getCallPhone(this, paramsMap, RequestCode.requestTwo);
    }


    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty or null reply is ignored for both request codes.
        if (TextUtils.isEmpty(str)) return;
        // The profile is dropped when it arrives after onDestroyView unbound the views.
        if (order == RequestCode.requestOne && tvUserName != null) {
            MyMessageBean entity = JSONObject.parseObject(str, MyMessageBean.class);
            if (entity != null) {
                if (entity.getData() != null) {
                    //头像
                    GlideUtils.LoadHeadImage(getContext(), BaseUrl.IMAGE_URL + entity.getData().getImg(), imUserPhoto);
                    //名字
                    tvUserName.setText(entity.getData().getName());
                    //电话
                    tvTellPhone.setText(entity.getData().getPhone());


                }
            }
        } else if (order == RequestCode.requestTwo) {
            // Only the "data" object of the reply is read; service_phone is looked up inside it.
            JSONObject data = JSONObject.parseObject(str).getJSONObject("data");
            // A missing data object or an empty phone keeps the previous number instead of
            // clearing it.
            if (data != null && !TextUtils.isEmpty(data.getString("service_phone"))) {
                mServicePhone = data.getString("service_phone");
            }
        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // The null check covers a reply that arrives after unbind has nulled refreshLayout.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();

    }


    /**
     * The onClick methods below are called from the click listeners that MyFragment_ViewBinding
     * attaches.
     */
    public void onClickSetting() {
        openActivity(SettingActivity.class);
    }

    public void onClickMessage() {
        openActivity(MessageActivity.class);
    }

    public void onClickMyMsg() {
        openActivity(MyMessageActivity.class);
    }

    public void onClickOrderHistory() {
        openActivity(HistoryOrderActivity.class);
    }

    public void onClickTaskManage() {
        openActivity(TaskManageActivity.class);
    }

    public void onClickMyWallet() {
        openActivity(MyWalletActivity.class);
    }

    public void onClickShare() {
        openActivity(ShareResActivity.class);
    }

    public void onClickMyShare() {
        openActivity(MyShareActivity.class);
    }

    public void onClickVisitNum() {
        openActivity(VisitNumberActivity.class);
    }


    /**
     * This row opens no activity; it shows the confirm-and-dial dialog instead.
     */
    public void onClickTimelyContract() {
        showCallPhone();
    }

    private void showCallPhone() {
        // The number shown here is the one callPhone dials: the fetched one, or the default.
        DialogUtils.showNoTitleYesOrNo(getContext(), mServicePhone, "拨号", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The dial goes ahead on a tap only if CALL_PHONE is already granted. Otherwise
                // this tap ends without dialing, and the rationale branch only shows a toast.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        showToast("请授权");
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 6);
                    }
                } else {
                    callPhone();
                }
            }
        });

    }


    private void callPhone() {
        // ACTION_CALL places the call directly, without the dialer's own confirmation, which is
        // why CALL_PHONE is checked first.
        Intent intentPhone = new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + mServicePhone));
        startActivity(intentPhone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null checks in dataBack and
        // finishBack detect.
        unbinder.unbind();
    }
}
