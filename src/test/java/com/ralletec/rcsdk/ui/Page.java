package com.ralletec.rcsdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.ui.plugins.FloatViewMainUi_plugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/** What the SDK's web page does in these tests (call a plugin of an open screen), and the game's replies. */
public class Page {
	static final List<String> replies = new ArrayList<String>();

	/** the game's replies from here on, recorded in place of its handler */
	static void recordReplies() {
		replies.clear();
		Sdk.registerHandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				replies.add(m.obj.toString());
			}
		});
	}

	/** the web view of screen a */
	public static CordovaWebView view(CordovaActivity a) throws Exception {
		Field f = CordovaActivity.class.getDeclaredField("appView");
		f.setAccessible(true);
		return (CordovaWebView) f.get(a);
	}

	/** the page's call of plugin service on screen a, with data if not null; answers "status message" */
	public static String exec(CordovaActivity a, String service, String action, JSONObject data) throws Exception {
		CordovaWebView view = view(a);
		final String[] got = {null};
		view.pluginManager.getPlugin(service).execute(action, data == null ? new JSONArray() : new JSONArray().put(data),
				new CallbackContext("id", view) {
					public void sendPluginResult(PluginResult r) {
						got[0] = r.getStatus() + " " + r.getMessage();
					}
				});
		return got[0];
	}

	/** a view of the floating view (it lives in windows of the service, kept in static fields) */
	public static View floating(String field) throws Exception {
		Field f = FloatViewMainUi_plugin.class.getDeclaredField(field);
		f.setAccessible(true);
		return (View) f.get(null);
	}
}
