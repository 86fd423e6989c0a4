package com.ralletec.rcsdk.plugins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralletec.rcsdk.debug.debug;

import vn.soha.game.sdk.DialogLogin;
import vn.soha.game.sdk.DialogPayment;
import vn.soha.game.sdk.SohaSDK;

/**
 * Runs a Soha login or pay chosen by the "op" extra. The intent must carry extras, or getExtras()
 * returns null and onCreate throws.
 */
public class SohaActivity extends FragmentActivity {
	static String mAreaId = "test_areaid";
	static String mRoleId = "test_roleid";
	static SohaSDK mSohaSDK;
	static SohaActivity pthis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		debug.out("soha init");
		// Static so the listeners and Soha_Plugin can reach this instance. mSohaSDK is created
		// anew for each SohaActivity, as the last one's was shut down with it.
		pthis = this;
		Soha_Plugin.activity = this;
		Bundle extras = this.getIntent().getExtras();
		String op = extras.getString("op");
		mSohaSDK = new SohaSDK(pthis);
		if ("login".equals(op)) {
			
			mSohaSDK.login(new DialogLogin.OnLoginListener() {
				@Override
				public void onLoginSuccessful(String puid, String soapAccessToken) {
					debug.out("puid=" + puid);
					// Nếu đăng nhập thành công thì puid khác null và khởi tạo
					// khu + quyền để thanh toán (quyền có thể là số điện thoại)
					mSohaSDK.setUserConfig(mAreaId, mRoleId);
					// Closes the activity after login whether it succeeded or failed.
					pthis.onBackPressed();
				}

				@Override
				public void onLoginFailed() {
					debug.out("soha login failed");
					pthis.onBackPressed();
				}
			});
		}
		// Pay results here are only logged; nothing is sent back to a caller. The activity closes
		// after pay as after login.
		if ("pay".equals(op)) {
			mSohaSDK.pay(new DialogPayment.OnPayServerSideListener() {
				
				@Override
				public void onPaySuccessful(String orderId, DialogPayment.OnTransactInGameListener listener) {
					debug.out("soha pay============= success");
					pthis.onBackPressed();
				}
				
				@Override
				public void onPayFailed() {
					debug.out("soha pay============= failed");
					pthis.onBackPressed();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mSohaSDK must already exist; onCreate creates it.
		mSohaSDK.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		mSohaSDK.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mSohaSDK.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mSohaSDK.onResume();
		super.onResume();
	}
}
