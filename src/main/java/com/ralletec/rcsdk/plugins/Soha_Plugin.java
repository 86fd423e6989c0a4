/*
 * Connects the plugin interface to the Soha game SDK through one static SohaSDK built on the host
 * activity. The constructor settles the area and role ids between the static fields and
 * service.pthis.config. login can override them per request, and the values persist in the statics
 * for later calls and for setUserConfig after a successful login. login and pay answer later from
 * SDK listeners via service_callback, and a successful login also forwards the Soha identity to
 * the Ralletec_plugins plugin. share and req answer synchronously, with req dispatching on the
 * request's op field.
 */
package com.ralletec.rcsdk.plugins;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.soha.game.sdk.DialogLogin;
import vn.soha.game.sdk.DialogPayment;
import vn.soha.game.sdk.SohaSDK;

public class Soha_Plugin implements IPlugin {
	/**
	 * Shared by every instance; each constructor replaces it with a new SohaSDK on Sdk.act.
	 */
	public static SohaSDK mSohaSDK=null;
	/**
	 * Set by the constructor and also by SohaActivity.onCreate, so it holds whichever ran last.
	 */
	public static FragmentActivity activity = null;
	String info;
	/**
	 * Defaults, replaced from config in the constructor or from src in login; being static, the
	 * last value set is used by all later logins.
	 */
	static String mAreaId = "test_areaid";
	static String mRoleId = "test_roleid";
	/**
	 * getDeviceId requires the READ_PHONE_STATE permission; without it a SecurityException is
	 * thrown, which inside onLoginSuccessful turns into a failed-login reply.
	 */
	public String getImei(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	@Override
	public void onNewIntent(JSONObject src, Object reply) {

	}

	/**
	 * Sdk.act must be a FragmentActivity or the cast throws. For each id, an empty or absent
	 * config value is filled with the current static, otherwise the config value replaces the
	 * static; a failure is rethrown, so the plugin is not built.
	 */
	public Soha_Plugin() throws Exception{
		activity = (FragmentActivity) Sdk.act;
		mSohaSDK = new SohaSDK(activity);
		try {
			if ("".equals(service.pthis.config.optString("soha_areaid", ""))) {
				service.pthis.config.put("soha_areaid", mAreaId);
			} else {
				mAreaId = service.pthis.config.getString("soha_areaid");
			}

			if ("".equals(service.pthis.config.optString("soha_roleid", ""))) {
				service.pthis.config.put("soha_roleid", mRoleId);
			} else {
				mRoleId = service.pthis.config.getString("soha_roleid");
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	@Override
	public String getInfo() {
		// Advertises show_button and hide_button, which are served through req rather than a
		// method of their own; a JSON failure returns the last cached info, null at first.
		try {
			JSONObject json = new JSONObject();
			json.put("name", "soha_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("login");
			array.put("pay");
			array.put("show_button");
			array.put("hide_button");
			array.put("share");
			json.put("support", array);
			info = json.toString();
		} catch (Exception e) {
		}
		return info;
	}

	@Override
	public void login(final JSONObject src, final Object reply) {
		System.out.println("Soha_plugins login++++++++++++++");
		try{
			try{
				// Only non-empty values override; an absent or empty id keeps whatever was set
				// before.
				if(!"".equals(src.optString("soha_areaid", ""))){
					mAreaId  = src.getString("soha_areaid");
				}
				if(!"".equals(src.optString("soha_roleid", ""))){
					mRoleId  = src.getString("soha_roleid");
				}
				mSohaSDK.login(new DialogLogin.OnLoginListener() {
					@Override
					public void onLoginSuccessful(final String puid, final String soapAccessToken) {
						try{
							debug.out("puid=" + puid);
							
							// Nếu đăng nhập thành công thì puid khác null và khởi tạo
							// khu + quyền để thanh toán (quyền có thể là số điện thoại)
							JSONObject ret = new JSONObject();
							ret.put("op", "login");
							ret.put("type", "soha_plugins");
							ret.put("ret", 0);
							ret.put("puid", puid);
							ret.put("soapAccessToken", soapAccessToken);
							// The reply goes out once setUserConfig and the Ralletec_plugins
							// login are under way; a failure there answers the caller as a
							// failed login instead.
							mSohaSDK.setUserConfig(mAreaId, mRoleId);
							
							// Passes the Soha identity to Ralletec_plugins with a null reply.
							// login_name and u_deviceid both carry the IMEI.
							IPlugin rc_plugins = Module.getPluginsManager().getPluginByName("Ralletec_plugins");

							JSONObject tsrc = new JSONObject();
							tsrc.put("login_type", "1");
							tsrc.put("login_name", getImei(service.pthis));
							tsrc.put("u_deviceid", getImei(service.pthis));
							tsrc.put("userloginType", "4");
							tsrc.put("userId", puid);
							tsrc.put("accessToken", soapAccessToken);
							
							rc_plugins.login(tsrc, null);
							service_callback.callback(reply, ret.toString(), 0);
						}catch(Exception e){
							e.printStackTrace();
							onLoginFailed();
						}
					}
		
					@Override
					public void onLoginFailed() {
						debug.out("soha login failed");
						try{
							JSONObject ret = new JSONObject();
							ret.put("op", "login");
							ret.put("type", "soha_plugins");
							ret.put("ret", -1);
							service_callback.callback(reply, ret.toString(), -1);
						}catch(Exception e){
							
						}
					}
				});
				
				
			}catch(Exception e){
				// Reached if reading the ids or registering the listener throws; the error text
				// names both ids whichever call failed.
				e.printStackTrace();
				JSONObject ret = new JSONObject();
				ret.put("op", "login");
				ret.put("type", "soha_plugins");
				ret.put("ret", -1);
				ret.put("error", "not have soha_areaid or soha_roleid");
				service_callback.callback(reply, ret.toString(), -1);
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public void pay(final JSONObject src, final Object reply) {
		// src is not read. Three listeners can reply: success with ret 0 and the orderId, failure
		// with -1, and dismissal of the dialog with -2.
		mSohaSDK.pay(new DialogPayment.OnPayServerSideListener() {
			
			@Override
			public void onPaySuccessful(String orderId, DialogPayment.OnTransactInGameListener listener) {
				debug.out("soha pay============= success");
				try{
					JSONObject ret = new JSONObject();
					ret.put("op", "pay");
					ret.put("type", "soha_plugins");
					ret.put("ret", 0);
					ret.put("orderId", orderId);
					service_callback.callback(reply, ret.toString(), 0);
				}catch(Exception e){
					
				}
				// The SDK's listener is told the order is finished only after the caller has been
				// answered; a failure building that answer is swallowed and does not stop this
				// call.
				listener.onFinished(orderId);
			}
			
			@Override
			public void onPayFailed() {
				debug.out("soha pay============= failed");
				try{
					JSONObject ret = new JSONObject();
					ret.put("op", "pay");
					ret.put("type", "soha_plugins");
					ret.put("ret", -1);
					service_callback.callback(reply, ret.toString(), -1);
				}catch(Exception e){
					
				}
			}
		}, new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				debug.out("cancer............................");
				try{
					JSONObject ret = new JSONObject();
					ret.put("op", "pay");
					ret.put("type", "soha_plugins");
					ret.put("ret", -2);
					service_callback.callback(reply, ret.toString(), -2);
				}catch(Exception e){
					
				}
			}
		});
	}

	@Override
	public void share(JSONObject src, Object reply) {
		try{
			// A missing "text" throws, and the caller is answered ret -1.
			String msg = src.getString("text");
			mSohaSDK.postToWall(msg);
			JSONObject ret = new JSONObject();
			ret.put("op", "share");
			ret.put("type", "soha_plugins");
			ret.put("ret", 0);
			service_callback.callback(reply, ret.toString(), 0);
		}catch(Exception e){
			e.printStackTrace();
			service_callback.callback(reply, "{\"op\":\"share\",\"type\":\"soha_plugins\",\"ret\":-1}", -1);
		}
	}

	@Override
	public void req(JSONObject src, Object reply) {
		try{
			// Empty op gives ret -3 with param miss; show_button and hide_button toggle the Soha
			// button and answer ret 0; onPause, onResume and onNewIntent go to this plugin's empty
			// hooks, so they and any unknown op send no reply.
			String op = src.optString("op","");
			if("".equals(op)){
				JSONObject ret = new JSONObject();
				ret.put("op", "req");
				ret.put("type", "soha_plugins");
				ret.put("ret", -3);
				ret.put("error", "param miss");
				service_callback.callback(reply, ret.toString(), -3);
			}else if("show_button".equals(op)){
				// Uses Sdk.act, the same host the constructor took; an exception anywhere in req
				// is swallowed and the caller gets no reply.
				SohaSDK.showMysohaButton(Sdk.act);
				JSONObject ret = new JSONObject();
				ret.put("op", "show_button");
				ret.put("type", "soha_plugins");
				ret.put("ret", 0);
				service_callback.callback(reply, ret.toString(), 0);
			}else if("hide_button".equals(op)){
				SohaSDK.hideMysohaButton();
				JSONObject ret = new JSONObject();
				ret.put("op", "hide_button");
				ret.put("type", "soha_plugins");
				ret.put("ret", 0);
				service_callback.callback(reply, ret.toString(), 0);
			}else if("onPause".equals(op)){
				this.onPause(src, reply);
			}else if("onResume".equals(op)){
				this.onResume(src, reply);
			}else if("onNewIntent".equals(op)){
				this.onNewIntent(src, reply);
			}
		}catch(Exception e){
			
		}

	}

	@Override
	public void onResume(JSONObject src, Object reply) {
	}

	@Override
	public void onPause(JSONObject src, Object reply) {
	}

	@Override
	public void onDestroy(JSONObject src, Object reply) {
	}

	@Override
	public void onActivityResult(JSONObject src, Object amsg) {
		try{
			int requestCode = src.getInt("requestCode");
			int resultCode = src.getInt("resultCode");
			Message msg = (Message) amsg;
			Intent data = (Intent) msg.getData().getParcelable("data");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}
