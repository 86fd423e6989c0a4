package com.ralletec.rcsdk.plugins;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.ui.plugins.FloatViewMainUi_plugin;
import com.ralletec.rcsdk.utils.Http;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Ralletec channel: passport login, web pay (the game gives its order id first) and the
 * answers of other plugins (notify_message).
 */
public class Ralletec_plugins implements IPlugin {
	public static Ralletec_plugins pthis = null;
	String info;
	JSONObject pay_src = null;
	Object pay_reply = null;

	public Ralletec_plugins() {
		pthis = this;
	}

	@Override
	public String getInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("name", "Ralletec_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("login");
			array.put("pay");
			array.put("require_game_orderid");
			json.put("support", array);
			info = json.toString();
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Sends ret to reply, or to the game's client when reply is null.
	 */
	public void notify_message(JSONObject src, Object reply, JSONObject ret) {
		service_callback.callback(reply != null ? reply : Module.pthis.client, ret.toString(), ret.optInt("ret"));
	}

	/**
	 * Posts the src fields as a form to the passport (config LOGIN_URL) on a thread of its own.
	 */
	@Override
	public void login(final JSONObject src, final Object reply) {
		new Thread() {
			public void run() {
				try {
					JSONObject ret = new JSONObject();
					ret.put("op", "login");
					ret.put("type", "Ralletec_plugins");
					try {
						StringBuilder form = new StringBuilder();
						for (Iterator<String> keys = src.keys(); keys.hasNext();) {
							String key = keys.next();
							form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
									.append("=").append(URLEncoder.encode(src.getString(key), "UTF-8"));
						}
						String p = Http.http_post(service.pthis.config.optString("LOGIN_URL"), form.toString());
						debug.out("passport reply=" + p);
						JSONObject answer = new JSONObject(p);
						if (answer.getInt("returnCode") != 0)
							throw new Exception(p);
						JSONObject user = answer.getJSONObject("returnObjs");
						service.pthis.config.put("ralletec_u_ppid", user.getLong("u_ppid"));
						service.pthis.config.put("ralletec_cpid", user.getString("cpid"));
						service.pthis.save_config();
						float_view(true);
						JSONObject data = new JSONObject();
						data.put("login_name", src.getString("login_name"));
						ret.put("ret", 0);
						ret.put("data", data);
					} catch (Exception e) {
						ret.put("ret", -1);
						ret.put("error", e.toString());
					}
					notify_message(src, reply, ret);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Web pay: keeps the request and asks the game for its order id (answered by req
	 * require_game_orderid).
	 */
	@Override
	public void pay(JSONObject src, Object reply) {
		pay_src = src;
		pay_reply = reply;
		float_view(false);
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", "require_game_orderid");
			notify_message(src, reply, ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void share(JSONObject src, Object reply) {
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", "share");
			ret.put("type", "Ralletec_plugins");
			ret.put("ret", -1);
			ret.put("error", "not support");
			notify_message(src, reply, ret);
		} catch (Exception e) {
		}
	}

	/**
	 * require_game_orderid: opens the web pay page with the kept pay request plus game_orderid.
	 */
	@Override
	public void req(JSONObject src, Object reply) {
		try {
			if ("require_game_orderid".equals(src.optString("op"))) {
				JSONObject order = new JSONObject(pay_src.toString());
				order.put("game_orderid", src.getString("game_orderid"));
				Module.open_ui(service.pthis.config.optString("WEBPAY_URL"), order, pay_reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void float_view(final boolean show) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (show)
					FloatViewMainUi_plugin.setFloatMainVisibility(View.VISIBLE);
				else
					FloatViewMainUi_plugin.SetALLFloatViewVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNewIntent(JSONObject src, Object reply) {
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
