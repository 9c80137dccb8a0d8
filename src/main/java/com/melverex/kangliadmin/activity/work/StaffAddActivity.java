/*
 * Collects a new staff member's photo, name, sex, age, phone, role and password, and validates
 * each field before anything is sent. The role picker is filled from a list fetched once in
 * initView, and the photo path comes from takeSuccess. Sex and role choices are kept as ids beside
 * their displayed text. Request parameters are gathered in the shared paramsMap field, so dataBack
 * can add the uploaded image to them and send them on.
 */
package com.melverex.kangliadmin.activity.work;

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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.work.DialogListBean;
import com.melverex.kangliadmin.bean.work.RequestResultBean;
import com.melverex.kangliadmin.bean.work.StaffRoleBean;
import com.melverex.kangliadmin.constant.RequestCode;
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

/**
 * Form for creating a staff member. Submitting runs two requests in sequence: the photo upload
 * (RequestCode.requestThree), then addStaff (RequestCode.requestTwo) carrying the upload result.
 */
public class StaffAddActivity extends BaseActivity {


    @BindView(R.id.im_user_photo)
    CircleImageView imUserPhoto;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.edt_age)
    EditText edtAge;
    @BindView(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    @BindView(R.id.tv_commit_add)
    TextView tvCommitAdd;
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
     * Options for the role picker, filled from the RequestCode.requestOne reply and empty until
     * then.
     */
    private ArrayList<DialogListBean> mRoleList;
    /**
     * Both ids stay -1 until the user picks a value. onClickAdd rejects either one while it is -1,
     * and clearUI does not reset them.
     */
    private int mCurRoleId = -1;
    private int mCurSexId = -1;
    /**
     * Local path of the chosen photo; an empty value means none was chosen, which blocks
     * submission. The path survives clearUI, so the next staff member reuses the same photo unless
     * another one is picked.
     */
    private String mImgPath = "";
    /**
     * Kept as a field because submission spans two callbacks. Each submit overwrites the same
     * keys, and img is replaced by the latest upload result.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_add);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);

        initView();
    }

    private void initView() {
        tvTitle.setText("员工新增");
        mRoleList = new ArrayList<>();
        showLoading();
        // Roles load once, when the screen opens. Until the RequestCode.requestOne reply arrives,
        // the role picker shows an empty list.
        HttpRequest.getInstance(getApplicationContext()).getRoleList(this, RequestCode.requestOne);
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 上传头像
     */
    @OnClick(R.id.im_user_photo)
    public void onClickUserPhoto() {
        DialogUtils.showChooseImageDialog(this, new DialogUtils.OnSelectListener() {
            @Override
            public void onCamera() {
                TakePhotoUtil.getInstance().takePictureForHead(getTakePhoto());
            }

            @Override
            public void onAlbum() {
                TakePhotoUtil.getInstance().startAlbumForHead(getTakePhoto());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> list = result.getImages();
        // Only the first image is used; a null or empty result keeps any previously chosen path.
        if (list != null && list.size() > 0) {
            mImgPath = list.get(0).getOriginalPath();
            GlideUtils.LoadImageWithLocation(this, mImgPath, imUserPhoto);
        }
    }

    @OnClick(R.id.tv_sex)
    public void onClickSex() {
        DialogUtils.showListNoTitle(this, R.array.sex, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                tvSex.setText(text.toString());
                // The item text "男" maps to sex 1, and any other item maps to 0.
                if (text.toString().equals("男")) {
                    mCurSexId = 1;
                } else {
                    mCurSexId = 0;
                }
            }
        });
    }

    @OnClick(R.id.tv_role)
    public void onClickRole() {
        DialogUtils.showList(this, mRoleList, new DialogUtils.OnItemClickListener() {
            @Override
            public void onItem(DialogListBean bean, int position) {
                // Picking stores the display text and the id together. While the role list is
                // still loading, the picker has nothing to show.
                tvRole.setText(bean.getStr1());
                mCurRoleId = bean.getId();
            }
        });
    }

    @OnClick(R.id.tv_commit_add)
    public void onClickAdd() {
        // Checks run in form order and stop at the first failure with its toast. Sex and role need
        // both visible text and a stored id. After clearUI empties the text, both must be chosen
        // again even though the old ids remain.
        if (TextUtils.isEmpty(mImgPath)) {
            showToast("请上传用户头像");
            return;
        }

        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入用户昵称");
            return;
        }

        String sex = tvSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex) || mCurSexId == -1) {
            showToast("请选择性别");
            return;
        }

        // Age and phone are sent as the trimmed text, with no numeric or format check.
        String age = edtAge.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            showToast("请输入年龄");
            return;
        }

        String phoneNUm = edtPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNUm)) {
            showToast("请输入手机号码");
            return;
        }

        String role = tvRole.getText().toString().trim();
        if (TextUtils.isEmpty(role) || mCurRoleId == -1) {
            showToast("请选择角色");
            return;
        }

        String pwd = edtLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入登录密码");
            return;
        }

        paramsMap.put("shopId", UserInfoManger.getUserInfo(this).getShop_id() + "");
        paramsMap.put("name", name);
        paramsMap.put("sex", "" + mCurSexId);
        paramsMap.put("age", age);
        paramsMap.put("phone", phoneNUm);
        paramsMap.put("password", pwd);
        paramsMap.put("roleId", mCurRoleId + "");

        // Submission continues in dataBack under RequestCode.requestThree once the image upload
        // returns.
        HttpRequest.loadImage(this, mImgPath, this, RequestCode.requestThree);
    }

    /**
     * Resets only the text fields. The photo path, the avatar image and the stored sex and role
     * ids all stay.
     */
    private void clearUI() {
        edtName.setText("");
        tvSex.setText("");
        edtAge.setText("");
        edtPhoneNum.setText("");
        tvRole.setText("");
        edtLoginPwd.setText("");
    }

    @Override
    public void dataBack(String result, int order) {
        super.dataBack(result, order);
        // RequestCode.requestOne fills the role list, requestThree receives the upload result, and
        // requestTwo is the add result.
        if (result == null) return;
        switch (order) {
            case RequestCode.requestOne:
                if (!StringUtil.isJson(result)) {
                    return;
                }

                StaffRoleBean entity = JSONObject.parseObject(result, StaffRoleBean.class);
                // Each role becomes a DialogListBean with its name as display text. An empty or
                // missing data array leaves the picker empty.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {

                    for (StaffRoleBean.DataBean tempBean : entity.getData()) {
                        DialogListBean bean = new DialogListBean();
                        bean.setStr1(tempBean.getName());
                        bean.setId(tempBean.getId());
                        mRoleList.add(bean);
                    }
                }
                break;
            case RequestCode.requestTwo:
                RequestResultBean resultBean = JSONObject.parseObject(result, RequestResultBean.class);
                // A reply that does not parse shows nothing. A failed add shows the server's
                // message and keeps the form filled for another try.
                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        showToast("操作成功");
                        clearUI();
                    } else {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
            case RequestCode.requestThree:
                // The upload reply string is stored unchanged as img, and addStaff then sends the
                // whole map. A null upload reply stops the chain at the null check above, so no
                // staff member is added.
                paramsMap.put("img", result);
                showLoading();
                HttpRequest.getInstance(getApplicationContext()).addStaff(this, paramsMap, RequestCode.requestTwo);
                break;
        }
    }
}
