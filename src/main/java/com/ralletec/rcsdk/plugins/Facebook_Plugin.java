package com.ralletec.rcsdk.plugins;

import com.facebook.widget.FacebookDialog;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.service_callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Facebook_Plugin implements IPlugin {

	String info;

	@Override
	public String getInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("name", "facebook_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("share");
			json.put("support", array);
			info = json.toString();
		} catch (Exception e) {
		}
		return info;
	}

	void not_support(String op, Object reply) {
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", op);
			ret.put("type", "facebook_plugins");
			ret.put("error", "not support");
			ret.put("ret", -1);
			service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {
		}
	}

	@Override
	public void onNewIntent(JSONObject src, Object reply) {
	}

	@Override
	public void login(JSONObject src, Object reply) {
		not_support("login", reply);
	}

	@Override
	public void pay(JSONObject src, Object reply) {
		not_support("pay", reply);
	}

	@Override
	public void share(JSONObject src, Object reply) {
		try {
			FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(Sdk.act)
					.setName(src.optString("caption"))
					.setDescription(src.optString("description"))
					.setLink(src.optString("link"))
					.setPicture(src.optString("imgurl"));
			int result = -1;
			if (builder.canPresent()) {
				builder.build().present();
				result = 0;
			}
			JSONObject ret = new JSONObject();
			ret.put("op", "share");
			ret.put("type", "facebook_plugins");
			ret.put("ret", result);
			service_callback.callback(reply, ret.toString(), result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void req(JSONObject src, Object reply) {
		not_support("req", reply);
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
	public void onActivityResult(JSONObject src, Object reply) {
	}
}
