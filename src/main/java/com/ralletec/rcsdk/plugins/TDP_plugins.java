/*
 * Placeholder plugin: getInfo advertises login and pay under the name TDP_plugins. login, pay,
 * share and req only print a marker line to standard output and never invoke reply, so callers
 * waiting on these operations get no answer.
 */
package com.ralletec.rcsdk.plugins;

import com.ralletec.rcsdk.core.IPlugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDP_plugins implements IPlugin {

	/**
	 * Cached description JSON; a JSON failure in getInfo returns the previous value, which is null
	 * on the first call.
	 */
	String info;

	
	@Override
	public String getInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("name", "TDP_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("login");
			array.put("pay");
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
		System.out.println("TDP_plugins login++++++++++++++");
	}

	@Override
	public void pay(JSONObject src, Object reply) {
		System.out.println("TDP_plugins pay++++++++++++++");
	}

	@Override
	public void share(JSONObject src, Object reply) {
		System.out.println("TDP_plugins share++++++++++++++");
	}

	@Override
	public void req(JSONObject src, Object reply) {
		System.out.println("TDP_plugins req++++++++++++++");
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
