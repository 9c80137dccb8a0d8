/*
 * Edits the user's profile. onCreate loads it with requestOne into the photo and four text fields.
 * Saving checks the fields and sends them with requestThree. If a new photo was picked, it is
 * uploaded first with requestTwo, and that reply becomes the "img" value before the save is sent.
 * The photo dialog opens the camera or the album, and takeSuccess stores and previews the chosen
 * image. Sex is shown as text and sent as a digit through forMateSex and forMateSex2.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.melverex.kangliadmin.bean.my.MyMessageBean;
import com.melverex.kangliadmin.bean.work.RequestResultBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.util.TakePhotoUtil;
import com.melverex.kangliadmin.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class MyMessageActivity extends BaseActivity {


    @BindView(R.id.im_user_photo)
    CircleImageView imUserPhoto;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_age)
    EditText edtAge;
    @BindView(R.id.edt_sex)
    EditText edtSex;
    @BindView(R.id.edt_phone_num)
    EditText edtPhoneNum;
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

    /**
     * Set only when a photo is picked. While empty, the save sends mOldImgPath, the path loaded
     * with RequestCode.requestOne.
     */
    private String mNewImgPath = "";
    /**
     * The image path exactly as the profile reply gives it. It is shown with BaseUrl.IMAGE_URL in
     * front but saved back unchanged.
     */
    private String mOldImgPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
        requestData();
    }

    private void initView() {
        tvTitle.setText("个人信息");
        // The right-hand title text serves as the save button and is bound to onClickSave.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
    }

    private void initEvent() {

    }

    /**
     * Kept as a field because the upload reply (RequestCode.requestTwo) adds "img" to the map
     * filled in onClickSave before sending it. Keys persist between saves and are overwritten each
     * time.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onClickSave() {
        // Fields are checked in the order name, age, sex, phone. The first one that is empty after
        // trimming shows a toast and stops the save, so text of only spaces counts as empty.
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入用户昵称");
            return;
        }
        String age = edtAge.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            showToast("请输入年龄");
            return;
        }
        String sex = edtSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            showToast("请输入性别");
            return;
        }
        String phone = edtPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The map is filled before the branch, so the direct save and the save after upload send
        // the same fields.
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(this).getId());
        paramsMap.put("name", name);
        // The text is sent as a digit, for example "女" gives 0 and "男" gives 1.
        paramsMap.put("sex", "" + forMateSex2(sex));
        paramsMap.put("age", age);
        paramsMap.put("phone", phone);
        // Without a new photo the stored path is sent directly. Otherwise the photo is uploaded
        // first and the save continues in dataBack under RequestCode.requestTwo.
        if (TextUtils.isEmpty(mNewImgPath)) {
            paramsMap.put("img", mOldImgPath);
            HttpRequest.getInstance(getApplicationContext()).saveMyMessage(this, paramsMap, RequestCode.requestThree);

        } else {
            // This activity receives the upload reply, and the save continues in dataBack.
            HttpRequest.loadImage(this, mNewImgPath, this, RequestCode.requestTwo);
        }

    }

    //我的信息
    private void requestData() {
        showLoading();
        // A local map, separate from the field, so loading leaves no keys in the map that saving
        // reuses.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(this).getId());
        HttpRequest.getInstance(getApplicationContext()).myMessage(this, paramsMap, RequestCode.requestOne);
    }

    @OnClick(R.id.im_user_photo)
    public void onClickUserPhoto() {
        DialogUtils.showChooseImageDialog(MyMessageActivity.this, new DialogUtils.OnSelectListener() {
            @Override
            public void onCamera() {
                // Camera and album both use the TakePhoto instance from getTakePhoto().
                TakePhotoUtil.getInstance().takePictureForHead(getTakePhoto());
            }

            @Override
            public void onAlbum() {
                TakePhotoUtil.getInstance().startAlbumForHead(getTakePhoto());
            }
        });
    }

    /**
     * 图片选择后返回
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> list = result.getImages();
        // Only the first image is used. A null or empty list leaves mNewImgPath unchanged.
        if (list != null && list.size() > 0) {
            mNewImgPath = list.get(0).getOriginalPath();
            // The preview loads the local path directly, with no IMAGE_URL in front, unlike the
            // loaded profile photo.
            GlideUtils.LoadImageWithLocation(this, mNewImgPath, imUserPhoto);
        }
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        switch (order) {
            case RequestCode.requestOne:
                if (!StringUtil.isJson(str)) return;
                MyMessageBean entity = JSONObject.parseObject(str, MyMessageBean.class);
                if (entity != null && entity.getData() != null) {
                    // Stored without the URL prefix, so a save with no new photo sends the path
                    // back in the form it was received.
                    mOldImgPath = entity.getData().getImg();
                    GlideUtils.LoadHeadImage(this, BaseUrl.IMAGE_URL + entity.getData().getImg(), imUserPhoto);
                    edtName.setText(entity.getData().getName());
                    edtAge.setText(entity.getData().getAge());
                    // The stored code is turned into text for editing, for example "0" is shown as
                    // "女".
                    edtSex.setText(forMateSex(entity.getData().getSex()));
                    edtPhoneNum.setText(entity.getData().getPhone());
                }


                break;
            case RequestCode.requestTwo:
                // The whole upload reply is used as the image path, with no JSON check. It is
                // added to the map filled in onClickSave, and then the save is sent.
                paramsMap.put("img", str);
                HttpRequest.getInstance(getApplicationContext()).saveMyMessage(this, paramsMap, RequestCode.requestThree);

                break;
            case RequestCode.requestThree:
                if (!StringUtil.isJson(str)) return;
                // A success shows a fixed toast. Otherwise the server's message is shown, and a
                // non-JSON reply shows nothing.
                RequestResultBean resultBean = JSONObject.parseObject(str, RequestResultBean.class);
                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        showToast("修改成功");
                    } else {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
        }

    }

    /**
     * 格式化性别
     */
    private String forMateSex(String sex) {
        // "0" gives "女" and any other non-empty code gives "男". A null or empty code gives "",
        // which leaves the field blank.
        String result = "";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("0")) {
                result = "女";
            } else {
                result = "男";
            }
        }

        return result;
    }

    private int forMateSex2(String sex) {
        // Only the exact text "女" gives 0, and "男" or any other text, such as "male", gives 1. So
        // the codes round-trip as "0"→"女"→0 and "1"→"男"→1, while "2" comes back as 1.
        if (sex.equals("女")) {
            return 0;
        } else {
            return 1;
        }
    }

}
