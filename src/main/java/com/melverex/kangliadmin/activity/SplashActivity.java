/*
 * Shows a full-screen launch screen, then checks URLs through MjManager and picks the next screen
 * from the result. onCreate must call initUtils before getjson, because getjson uses the manager
 * that initUtils stores. On success, the order strings and URL data go into BaseConstants statics,
 * the data is also saved as JSON in shared preferences, and X5Activity opens. When every DNS
 * lookup failed, the saved JSON is used if there is any, and X5Activity opens. Without saved JSON,
 * the mHandler message chain opens LoginActivity about three seconds later.
 */
package com.melverex.kangliadmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.dortabex.Main.X5Activity;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.dortabex.api.MjManager;
import com.dortabex.api.response.UrlData;
import com.dortabex.services.DomainEvaluateService;
import com.gyf.barlibrary.ImmersionBar;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.login.LoginActivity;

public class SplashActivity extends Activity {

	// 延迟3秒
	private static final long SPLASH_DELAY_MILLIS = 3000;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	boolean isFirstIn = false;
	// 跳转首页
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// GO_HOME is sent by init; GO_GUIDE would open the login screen at once instead of
			// after the delay.
			switch (msg.what) {
				case GO_HOME:
					Log.i("Test", "handler...go_home");
					goHome();
					break;

				case GO_GUIDE:
					Log.i("Test", "handler...go_guide");
					goGuide();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launch);
		ImmersionBar mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
		mImmersionBar.statusBarColor(R.color.red);
		// Must come before getjson, which calls getjson on mMjMgr and would otherwise hit a null
		// manager.
		initUtils();

		getjson();
	}

	private void init() {
		// The zero-delay message still goes through handleMessage to goHome, which adds
		// SPLASH_DELAY_MILLIS, so the login screen appears about 3000 ms after this call.
		mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
	}

	private void goHome() {
		// The runnable is posted on mHandler, so the removeCallbacksAndMessages call in onDestroy
		// also cancels it.
		mHandler.postDelayed(() -> {
			Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}, SPLASH_DELAY_MILLIS);
	}

	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void goX5() {
		Intent intent = new Intent(SplashActivity.this, X5Activity.class);
		startActivity(intent);
		finish();
	}

	public void initUtils() {
		mMjMgr = MjManager.getInstance();
	}

	protected MjManager mMjMgr;

	//域名验证
	protected void getjson() {
		// Sampling starts before the check, and each callback stops it first.
		DeviceBandwidthSampler.getInstance().startSampling();
		MjManager.IMjCheckListener iMjCheckListener = new MjManager.IMjCheckListener() {
			@Override
			public void onUrlCheckSuccess(UrlData urlData, String cjcp_mj_order, String cjcp_url_order) {
				DeviceBandwidthSampler.getInstance().stopSampling();
				BaseConstants.mMjOrder = cjcp_mj_order;
				BaseConstants.mUrlOrder = cjcp_url_order;
				BaseConstants.mUrlData = urlData;
				// The flag is set before the data is serialized on the next line, so the saved
				// copy carries it too.
				BaseConstants.mUrlData.setDnsAvailable(true);
				SharePreferenceUtils.put("MjStringData", Utils.toJson(BaseConstants.mUrlData));
				goX5();
			}

			@Override
			public void onUrlCheckFail(String err_msg, String err_host, int err_code, String cjcp_mj_order, String cjcp_url_order, boolean mIsAllDnsErr) {
				DeviceBandwidthSampler.getInstance().stopSampling();
				// Only a failure where all DNS lookups errored takes the fallback; any other
				// failure returns without opening a screen.
				if (!mIsAllDnsErr) {
					return;
				}
				// 所有域名都不可用时使用缓存数据
				String mMjStringData = (String) SharePreferenceUtils.get("MjStringData", "");
				// An empty string is the default when nothing was ever saved under "MjStringData",
				// so this case goes to the delayed login screen.
				if (mMjStringData.equals("")) {
					SplashActivity.this.init();
				} else {
					// Restores the last URL data saved by a successful check, including its
					// DNS-available flag.
					BaseConstants.mUrlData = Utils.fromJson(mMjStringData, UrlData.class);
					goX5();
				}
			}
		};
		DomainEvaluateService.release();
		String appPkgName = "com.melverex.kangliadmin";
		mMjMgr.getjson(SplashActivity.this, appPkgName, iMjCheckListener, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash screen cancels the pending move to the login screen.
		mHandler.removeCallbacksAndMessages(null);
	}

}
