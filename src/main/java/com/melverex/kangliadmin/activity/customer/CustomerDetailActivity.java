/*
 * Shows one customer's profile and order records, using the id passed in the intent extras under
 * CUSTOMER_ID. initView attaches CustomerDetailAdapter to the list, and requests customerDetail
 * with requestOne only when that id is not empty. dataBack rejects empty or non-JSON responses,
 * parses a CustomerDetailBean, and fills the header views. It then hands the order list to the
 * adapter.
 */
package com.melverex.kangliadmin.activity.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.customer.CustomerDetailAdapter;
import com.melverex.kangliadmin.bean.customer.CustomerDetailBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.view.CircleImageView;

import java.util.HashMap;

public class CustomerDetailActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView imBack;
	@BindView(R.id.iv_edt)
	ImageView imEdt;
	@BindView(R.id.im_customer_detail_user_photo)
	CircleImageView imUserPhoto;
	@BindView(R.id.tv_customer_detail_name)
	TextView tvName;
	@BindView(R.id.tv_customer_detail_phone_num)
	TextView tvPhoneNum;
	@BindView(R.id.tv_customer_detail_member_date)
	TextView tvMemberDate;
	@BindView(R.id.tv_customer_detail_member_level)
	TextView tvMemberLevel;
	@BindView(R.id.tv_customer_detail_pay_money)
	TextView tvPayMoney;
	@BindView(R.id.tv_customer_detail_pay_count)
	TextView tvPayNum;
	@BindView(R.id.listview_customer_detail)
	ListView lvRecord;
	private CustomerDetailAdapter mAdapter;
	private String mCustomerId="";
	/**
	 * Extras key under which callers must pass the customer id as a String.
	 */
	public static final String CUSTOMER_ID="detail_customer_id";
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		ButterKnife.bind(this);
		setImmersionBar(R.color.transparent, false, false);
		initView();
	}

	private void initView() {
		mAdapter=new CustomerDetailAdapter(this);
		lvRecord.setAdapter(mAdapter);
		Bundle bundle=getIntent().getExtras();
		// If there are no extras or the id is empty, no request is made and the views keep their
		// layout defaults.
		if(bundle!=null){
			mCustomerId=bundle.getString(CUSTOMER_ID);
			if(!TextUtils.isEmpty(mCustomerId)){
				requestDataList();
			}
		}
	}
	@OnClick(R.id.iv_back)
	public void onClickBack() {
		finish();
	}
	@OnClick(R.id.iv_edt)
	public void onClickEdt() {
	}
	public void requestDataList() {
		showLoading();
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("customerId",mCustomerId);
		HttpRequest.getInstance(getApplicationContext()).customerDetail(this, paramsMap, RequestCode.requestOne);
	}
	@Override
	public void dataBack(String json, int order) {
		super.dataBack(json, order);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (order) {
			case RequestCode.requestOne:
				// The JSON check runs before parsing, so a non-JSON body such as an error page
				// leaves the screen unchanged instead of reaching parseObject.
				if(!StringUtil.isJson(json)){
					return;
				}
				CustomerDetailBean mBean=JSONObject.parseObject(json,CustomerDetailBean.class);
				// Data and customer must both be present; if either is missing, the whole screen
				// stays unfilled, including totals and the order list.
				if(mBean!=null&&mBean.getData()!=null&&mBean.getData().getCustomer()!=null){
					// The customer's img value is appended to BaseUrl.IMAGE_URL to form the full
					// image address.
					GlideUtils.LoadHeadImage(this, BaseUrl.IMAGE_URL+mBean.getData().getCustomer().getImg(),imUserPhoto);
					tvName.setText(mBean.getData().getCustomer().getName());
					tvPhoneNum.setText(mBean.getData().getCustomer().getPhone());
					tvMemberDate.setText(mBean.getData().getCustomer().getPass_time());
					tvMemberLevel.setText(mBean.getData().getCustomer().getLevel());
					tvPayMoney.setText(mBean.getData().getTotalXiaofei());
					tvPayNum.setText(mBean.getData().getXiaofeiCount());
					// The adapter only redraws after notifyDataSetChanged, so setting the list
					// alone would not refresh the records.
					mAdapter.setListData(mBean.getData().getOrderList());
					mAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
