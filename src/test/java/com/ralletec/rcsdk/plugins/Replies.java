package com.ralletec.rcsdk.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.callback_interface;
import com.ralletec.rcsdk.ui.Page;
import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.velrono.host.AndroidHost;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

/** Stands in for the game's reply handler (Sdk.registerHandler) or a plugin caller's callback. */
class Replies extends Handler implements callback_interface {
	final List<JSONObject> got = new ArrayList<JSONObject>();

	Replies() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		callback_fun((String) msg.obj, 0);
	}

	@Override
	public void callback_fun(Object json, int ret) {
		try {
			got.add(new JSONObject((String) json));
		} catch (Exception e) {
			throw new AssertionError(json);
		}
	}

	/** the game asks the SDK for op (login, pay, share); the page calls channel's action with its data */
	void onPage(String op, String channel, String action, String data) throws Exception {
		Sdk.registerHandler(this);
		Sdk.req("{\"op\":\"" + op + "\"}");
		execute(AndroidHost.open(Ralletec_ui.class), channel, action, data);
	}

	/** the page calls plugin's execute(action, [data]) in the open SDK screen */
	static void execute(CordovaActivity ui, String plugin, String action, String data) throws Exception {
		Page.exec(ui, plugin, action, new JSONObject(data));
		AndroidHost.idle();
	}

	/** the next reply with this op, waited for */
	JSONObject next(String op) {
		AndroidHost.waitFor("a reply " + op, () -> !got.isEmpty() && op.equals(got.get(0).optString("op")));
		return got.remove(0);
	}
}
