/*
 * Share-resource screen that shows the reward amounts for sharing and a QR code of the user's
 * share link, and can save that code to storage. onCreate sends two requests without parameters,
 * and dataBack separates their replies by order. One reply fills the two amount texts from string
 * templates. The other builds a link from the returned URL plus the user id and draws it as a QR
 * bitmap. Saving checks the storage permissions first and requests any denied ones with request
 * code 1. onRequestPermissionsResult then completes the save once every result is granted.
 */
package com.melverex.kangliadmin.activity.my;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.my.ShareResBean;
import com.melverex.kangliadmin.bean.my.ShareUrlBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.BitmapUtil;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.PermissionManager;
import com.melverex.kangliadmin.util.ZxingUtils;

import java.io.File;
import java.util.HashMap;

/*****
 * 分享资源
 */
public class ShareResActivity extends BaseActivity {


    Button btnBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView imRight;
    RelativeLayout rlTitleLay;
    TextView tvShareMoney;
    TextView tvShareAfter;
    ImageView imQrCode;
    TextView tvSavePhoto;

    /**
     * Both storage permissions are checked before the image is written; only the denied ones are
     * requested.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_res);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        requestData();
        // Both requests are sent without parameters. The resource reply comes back as
        // RequestCode.requestOne and the URL reply as RequestCode.requestTwo.
        getShareUrl();
    }

    private void initView() {
        tvTitle.setText("分享资源");
    }

    private void requestData() {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        HttpRequest.getInstance(getApplicationContext()).shareRes(this, paramsMap, RequestCode.requestOne);
    }
    private void getShareUrl(){
        HashMap<String, String> paramsMap = new HashMap<>();
        HttpRequest.getInstance(getApplicationContext()).getShareUrl(this, paramsMap, RequestCode.requestTwo);
    }


    public void onClickBack() {
        finish();
    }

    public void onClickShare() {

    }

    public void onClickSavePhoto() {
        final String[] deniedPermissions = PermissionManager.getInstance().checkDeniedPermission(PERMISSIONS, this);
        // A null or empty array means nothing is denied, so the image is saved at once. Otherwise
        // a dialog is shown first, and the system permission request is made from its callback.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            DialogUtils.showNoTitleYesOrNo(this, "没有授权哦",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            ActivityCompat.requestPermissions(ShareResActivity.this, deniedPermissions, 1);
                        }
                    });
        } else {
            // The bitmap is captured from the QR image view as it looks at that moment. Saving
            // before the URL reply arrives therefore captures whatever the view holds then. The
            // file is written to a cache folder under external storage, named with the current
            // time in milliseconds plus .jpg.
            BitmapUtil.saveImgToPhotoAlbum(this, BitmapUtil.getBitmapFromView(imQrCode),
                    Environment.getExternalStorageDirectory().getPath() +
                            File.separator + "cache", System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 matches the request code used in onClickSavePhoto; other codes are ignored.
        if (requestCode == 1) {
            // The first denied result shows the settings hint and returns without saving. An empty
            // result array passes the loop, and the save still runs.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    DialogUtils.showNoTitleYesOrNo(this, "抱歉，由于您未授予,无法操作，请到设置页面开启权限",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            });
                    return;
                }
            }
            BitmapUtil.saveImgToPhotoAlbum(this, BitmapUtil.getBitmapFromView(imQrCode),
                    Environment.getExternalStorageDirectory().getPath() +
                            File.separator + "cache", System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    public void dataBack(String json, int order) {
        super.dataBack(json, order);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                ShareResBean entity=JSONObject.parseObject(json,ShareResBean.class);
                if(entity!=null&&entity.getData()!=null){
                    // Each amount is put into its string resource template with String.format. The
                    // template's placeholder must therefore fit the type that getMoney and
                    // getMoneyed return.
                    tvShareMoney.setText(String.format(getResources().getString(R.string.share_res),entity.getData().getMoney()));
                    tvShareAfter.setText(String.format(getResources().getString(R.string.share_res_after),entity.getData().getMoneyed()));
                }
                break;
            case RequestCode.requestTwo:
                ShareUrlBean bean=JSONObject.parseObject(json,ShareUrlBean.class);
                if(bean!=null&&bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().getUrl()))
                {
                    // The link is the server URL with the user's id and type=user added as a query
                    // string. For example, an id of 42 gives URL + "?id=42&type=user".
                    String url=bean.getData().getUrl()+"?id="+UserInfoManger.getUserInfo(getApplicationContext()).getId()+"&type=user";
                    // The code is drawn at 200 by 200 pixels; if no bitmap comes back, the view is
                    // left unchanged.
                    Bitmap bitmap= ZxingUtils.createBitmap(this,url,200, 200);
                    if(bitmap!=null){
                        imQrCode.setImageBitmap(bitmap);
                    }
                }else{
                    // Without a usable URL, a code of fixed text is drawn instead, so the view
                    // still shows a code.
                    Bitmap bitmap= ZxingUtils.createBitmap(this,"示例网站",200, 200);
                    if(bitmap!=null){
                        imQrCode.setImageBitmap(bitmap);
                    }
                }

                break;
        }


    }
}
