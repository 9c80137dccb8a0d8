/*
 * Lets the user name a new product category and pick a picture for it from the camera or the
 * album. It then uploads the picture and returns the name and the server's reply to the screen
 * that opened it. The picked path is kept in mNewImgPath from takeSuccess until the save click,
 * and the upload does not start until both the name and the path are non-empty. The upload reply
 * comes back through dataBack under requestOne. That method puts the trimmed name and the reply
 * string into the result Intent and closes the screen.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.TakePhotoUtil;

import java.util.ArrayList;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class ProductTypeAddActivity extends BaseActivity {

    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_click_up)
    TextView tvClickUp;
    @BindView(R.id.edt_type_name)
    EditText edtTypeName;
    @BindView(R.id.tv_click_commit)
    TextView tvClickCommit;
    @BindView(R.id.im_type_photo)
    ImageView imTypePhoto;

    /**
     * Local path of the picked image. It stays empty until takeSuccess sets it, and while it is
     * empty onClickSave refuses to upload.
     */
    private String mNewImgPath = "";
    /**
     * Result extra keys for the screen that started this one: TYPE_NAME carries the category name
     * and TYPE_NAME_IMG carries the upload reply string.
     */
    public static final String TYPE_NAME = "add_type_name";
    public static final String TYPE_NAME_IMG = "add_type_name_img";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type_add);
        // Binding must follow setContentView so the annotated views resolve against the inflated
        // layout; initView reads them right after.
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("新增类目");
        // setFlags replaces every paint flag with the underline flag alone, so any other flags set
        // earlier on this paint are dropped.
        tvClickUp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initEvent() {


    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_click_commit)
    public void onClickSave() {
        // The text is trimmed, so a name made only of spaces counts as empty and is rejected.
        String mNewType = edtTypeName.getText().toString().trim();
        if (TextUtils.isEmpty(mNewType)) {
            showToast("请输入类型名称");
            return;
        }
        if (TextUtils.isEmpty(mNewImgPath)) {
            showToast("请上传类型图片");
            return;
        }
        // RequestCode.requestOne routes the upload response to the branch in dataBack.
        HttpRequest.loadImage(this, mNewImgPath, this, RequestCode.requestOne);
    }

    @OnClick({R.id.tv_click_up, R.id.im_type_photo})
    public void onClickUserPhoto() {
        // Both choices hand the base class's TakePhoto instance to the helper, and the picked
        // image comes back through takeSuccess.
        DialogUtils.showChooseImageDialog(this, new DialogUtils.OnSelectListener() {
            @Override
            public void onCamera() {
                TakePhotoUtil.getInstance().takePicture(getTakePhoto());
            }

            @Override
            public void onAlbum() {
                TakePhotoUtil.getInstance().startAlbum(getTakePhoto());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> list = result.getImages();
        // Only the first image is used. A null or empty list leaves the earlier path and preview
        // as they were.
        if (list != null && list.size() > 0) {
            mNewImgPath = list.get(0).getOriginalPath();
            // A path that contains "temp" but lacks the storage root gets the root prepended. For
            // example, "/temp/a.jpg" becomes "/storage/emulated/0/temp/a.jpg", while a path that
            // already holds the root is kept as is.
            if (!TextUtils.isEmpty(mNewImgPath) && mNewImgPath.contains("temp") && !mNewImgPath.contains("/storage/emulated/0")) {
                mNewImgPath = "/storage/emulated/0" + mNewImgPath;
            }
            GlideUtils.LoadImageWithLocation(this, mNewImgPath, imTypePhoto);
        }
    }


    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty reply stops here, so the screen stays open and the user can save again.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (order == RequestCode.requestOne) {
            Intent intent = new Intent();
            // The name is read from the field again when the reply arrives, so an edit made during
            // the upload ends up in the result.
            intent.putExtra(TYPE_NAME, edtTypeName.getText().toString().trim());
            intent.putExtra(TYPE_NAME_IMG, str);
            // Result code 1 is used rather than RESULT_OK, so the caller has to test for 1 to read
            // the extras.
            setResult(1, intent);
            finish();
        }
    }
}
