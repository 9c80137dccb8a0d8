/*
 * Collects a new customer's photo, name, sex, phone and password, and submits them in two network
 * steps. The photo comes from camera or album through TakePhoto, and takeSuccess stores its local
 * path. The sex comes from a list dialog. onClickAdd checks the fields, fills paramsMap, and
 * uploads the image with requestThree. dataBack then adds the upload response as "img" and sends
 * addCustomer with requestTwo. A successful requestTwo result shows a toast and empties the text
 * fields.
 */
package com.melverex.kangliadmin.activity.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.melverex.kangliadmin.bean.work.RequestResultBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.TakePhotoUtil;
import com.melverex.kangliadmin.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class CustomerAddActivity extends  BaseActivity {
	@BindView(R.id.ll_back)
	Button btnBack;
	@BindView(R.id.title_head)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	@Nullable
	ImageView imRight;
	@BindView(R.id.iv_right_text)
	@Nullable
	TextView tvRight;
	@BindView(R.id.tv_customer_add_commit)
	TextView tvCommitAdd;
	@BindView(R.id.im_customer_add_user_photo)
	CircleImageView imUserPhoto;
	@BindView(R.id.tv_customer_add_sex)
	TextView tvSex;
	@BindView(R.id.edt_customer_add_name)
	EditText edtName;
	@BindView(R.id.edt_customer_add_phone_num)
	EditText edtPhoneNum;
	@BindView(R.id.edt_customer_add_login_pwd)
	EditText edtLoginPwd;
	@BindView(R.id.title_layout)
	@Nullable
	RelativeLayout rlTitleLay;
	/**
	 * -1 means no choice yet; onClickSex sets 1 for "男" and 0 for any other entry.
	 */
	private int mCurSexId = -1;
	/**
	 * Stays empty until takeSuccess receives an image, and the empty value blocks submit.
	 */
	private String mImgPath="";
	/**
	 * Kept as a field so the upload callback (RequestCode.requestThree) can add "img" and send
	 * it. Keys are overwritten on each submit.
	 */
	private HashMap<String, String> paramsMap = new HashMap<>();
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_add);
		ButterKnife.bind(this);

		setImmersionBar(R.color.theme_blue, false,true);
		initView();
	}

	private void initView() {
		tvTitle.setText("新增顾客");
	}
	@OnClick(R.id.ll_back)
	public void onClickBack() {
		finish();
	}
	@OnClick(R.id.im_customer_add_user_photo)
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
		ArrayList<TImage> list=result.getImages();
		// Only the first image is used; a null or empty list keeps the previous path and preview.
		if(list!=null&&list.size()>0){
			mImgPath=list.get(0).getOriginalPath();
			GlideUtils.LoadImageWithLocation(this,mImgPath,imUserPhoto);
		}
	}

	@OnClick(R.id.tv_customer_add_sex)
	public void onClickSex() {
		DialogUtils.showListNoTitle(this, R.array.sex, new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
				tvSex.setText(text.toString());
				// The id comes from comparing the label text, so it depends on the strings in
				// R.array.sex rather than on position.
				if(text.toString().equals("男")){
					mCurSexId=1;
				}else{
					mCurSexId=0;
				}
			}
		});
	}
	@OnClick(R.id.tv_customer_add_commit)
	public void onClickAdd() {
		// Checks run in this order: photo, name, sex, phone, password. The first one that fails
		// shows its toast and stops the submit before anything is sent.
		if(TextUtils.isEmpty(mImgPath)){
			showToast("请上传用户头像");
			return;
		}
		String name=edtName.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			showToast("请输入用户昵称");
			return;
		}
		String sex=tvSex.getText().toString().trim();
		// Both are needed: the label can be shown while the id is still -1, and clearUI empties
		// the label while leaving the id set.
		if(TextUtils.isEmpty(sex)||mCurSexId==-1){
			showToast("请选择性别");
			return;
		}
		String phoneNUm=edtPhoneNum.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNUm)){
			showToast("请输入手机号码");
			return;
		}
		String pwd=edtLoginPwd.getText().toString().trim();
		if(TextUtils.isEmpty(pwd)){
			showToast("请输入登录密码");
			return;
		}
		// The userId is the id of the logged-in user from UserInfoManger, turned into a string by
		// concatenation.
		paramsMap.put("userId",UserInfoManger.getUserInfo(this).getId()+"");
		paramsMap.put("name",name);
		// The same phone number is sent as both the login name and the contact phone.
		paramsMap.put("loginName",phoneNUm);
		paramsMap.put("phone",phoneNUm);
		paramsMap.put("sex",mCurSexId+"");
		paramsMap.put("password",pwd);
		//1.上传图片
		HttpRequest.loadImage(this, mImgPath, this, RequestCode.requestThree);
	}

	/**
	 * mImgPath, mCurSexId and the photo preview are not reset. A second customer can therefore
	 * reuse the earlier image, while the emptied sex label still forces a new sex choice.
	 */
	private void clearUI(){
		edtName.setText("");
		tvSex.setText("");
		edtPhoneNum.setText("");
		edtLoginPwd.setText("");
	}

	@Override
	public void dataBack(String json, int order) {
		super.dataBack(json, order);
		// A null response is ignored for both request codes, so neither a toast nor the follow-up
		// request happens.
		if (json == null) {
			return;
		}
		switch (order) {
			case RequestCode.requestTwo:
				RequestResultBean bean= JSONObject.parseObject(json,RequestResultBean.class);
				// An unparsable result gives a null bean and shows no message at all.
				if(bean!=null){
					if(bean.isSuccess()){
						showToast("操作成功");
						clearUI();
					}else{
						showToast(bean.getMsg());
					}
				}
				break;
			// Step two of the submit: the raw upload response string is stored as the "img" value,
			// and the customer is created with requestTwo.
			case RequestCode.requestThree://上传图片
				paramsMap.put("img",json);
				showLoading();
				HttpRequest.getInstance(getApplicationContext()).addCustomer(this, paramsMap, RequestCode.requestTwo);
				break;
		}
	}
}
