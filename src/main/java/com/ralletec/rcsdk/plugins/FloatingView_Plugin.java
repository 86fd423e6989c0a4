package com.ralletec.rcsdk.plugins;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.ui.FloatMenu_ui;
import com.ralletec.rcsdk.ui.plugins.FloatViewMainUi_plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatingView_Plugin implements IPlugin {

	String info;

	public FloatingView_Plugin() {
		new FloatViewMainUi_plugin();
	}

	@Override
	public String getInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("name", "floatingview_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("hide_floatview");
			array.put("show_floatview");
			array.put("openbutton");
			array.put("showfloatView");
			json.put("support", array);
			info = json.toString();
		} catch (Exception e) {
		}
		return info;
	}

	@Override
	public void onNewIntent(JSONObject src, Object reply) {
	}

	@Override
	public void login(JSONObject src, Object reply) {
	}

	@Override
	public void pay(JSONObject src, Object reply) {
	}

	@Override
	public void share(JSONObject src, Object reply) {
	}

	@Override
	public void req(JSONObject src, Object reply) {
		try {
			String op = src.optString("op", "");
			String method = src.optString("method", "");
			if ("hide_floatview".equals(op)) {
				FloatViewMainUi_plugin.SetALLFloatViewVisibility(View.GONE);
			} else if ("show_floatview".equals(op) || "openbutton".equals(op)) {
				FloatViewMainUi_plugin.setFloatMainVisibility(View.VISIBLE);
			} else if ("showfloatView".equals(op) && "showPersonal_Center".equals(method)) {
				// what 1: the game's handler reads it as a "method" message
				JSONObject json = new JSONObject();
				json.put("method", method);
				Object game = reply instanceof Message && ((Message) reply).replyTo != null ? reply : Module.pthis.client;
				((Message) game).replyTo.send(Message.obtain(null, 1, json.toString()));
			} else if ("showfloatView".equals(op)) {
				String key = "showPC".equals(method) ? "PC_URL"
						: "showRecharge".equals(method) ? "RECHARGE_URL"
						: "showHelplist".equals(method) ? "HELP_URL" : null;
				if (key != null) {
					Intent intent = new Intent(service.pthis, FloatMenu_ui.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", service.pthis.config.getString(key));
					intent.putExtra("src", src.toString());
					service.pthis.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume(JSONObject src, Object reply) {
		FloatViewMainUi_plugin.setisfloatAppFlag(FloatViewMainUi_plugin.STATA_ONRESUME);
	}

	@Override
	public void onPause(JSONObject src, Object reply) {
		FloatViewMainUi_plugin.setisfloatAppFlag(FloatViewMainUi_plugin.STATA_ONPAUSE);
	}

	@Override
	public void onDestroy(JSONObject src, Object reply) {
		FloatViewMainUi_plugin.setisfloatAppFlag(FloatViewMainUi_plugin.STATA_ONDESTORY);
	}

	@Override
	public void onActivityResult(JSONObject src, Object reply) {
	}
}
