package com.ralletec.rcsdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.ralletec.rcsdk.utils.Http;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the plugins named in config "plugins" and the order checker (started on start_app when it
 * reloaded saved orders), and routes each request by its "op".
 */
public class Module {
	public static PluginsManager plugins = null;
	public static Module pthis = null;
	/** the game's client: the reply of start_app / connect_server, for answers without a reply */
	public Object client = null;
	Context context;
	OrderCheckerSystem checker;
	IPlugin result_callback = null;

	public Module(Context context) {
		this.context = context;
	}

	public static PluginsManager getPluginsManager() {
		return plugins;
	}

	public void init() {
		pthis = this;
		plugins = new PluginsManager();
		JSONArray names = service.pthis.config.optJSONArray("plugins");
		for (int i = 0; names != null && i < names.length(); i++) {
			try {
				plugins.addPlugin((IPlugin) Class.forName(names.getString(i)).newInstance());
			} catch (Exception e) {
				debug.out("plugin " + names.optString(i) + " left out: " + e);
			}
		}
		checker = new OrderCheckerSystem();
	}

	public void quit() {
		checker.stop();
	}

	void dispatch(JSONObject req, Message reply) throws Exception {
		String op = req.optString("op");
		debug.out("Module op=" + op);
		if ("start_app".equals(op) || "connect_server".equals(op)) {
			client = reply;
			// orders saved at the last quit are checked now, answering the game's client
			checker.common_reply = reply;
			if (!checker.check_list.isEmpty() && !checker.started())
				checker.start();
		} else if ("login".equals(op) || "pay".equals(op) || "share".equals(op)) {
			open_ui(service.pthis.config.optString("RALLETEC_UI_URL"), req, reply);
		} else if ("checkorder".equals(op)) {
			checker.add(req, reply);
			if (checker.started())
				checker.resume();
			else
				checker.start();
		} else if ("onactivityresult".equals(op) && result_callback != null) {
			result_callback.onActivityResult(req, reply);
		} else if (op.matches("onPause|onResume|onNewIntent|onDestroy|onactivityresult")) {
			for (IPlugin p : plugins.getAllPlugin()) {
				if ("onPause".equals(op))
					p.onPause(req, reply);
				else if ("onResume".equals(op))
					p.onResume(req, reply);
				else if ("onNewIntent".equals(op))
					p.onNewIntent(req, reply);
				else if ("onDestroy".equals(op))
					p.onDestroy(req, reply);
				else
					p.onActivityResult(req, reply);
			}
		} else {
			for (IPlugin p : plugins.getPluginBySupport(op))
				p.req(req, reply);
		}
	}

	/** opens Ralletec_ui on url with src; the page's answer goes to reply */
	public static void open_ui(String url, JSONObject src, Object reply) {
		Ralletec_ui.reply = reply;
		Intent intent = new Intent(service.pthis, Ralletec_ui.class);
		intent.putExtra("url", url);
		intent.putExtra("src", src.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.pthis.startActivity(intent);
	}

	public void setActivityResultCallback(IPlugin plugin) {
		result_callback = plugin;
	}

	public void write_db(String line) {
		try {
			File f = new File(context.getFilesDir() + "/ralletec/db.log");
			f.getParentFile().mkdirs();
			FileWriter out = new FileWriter(f, true);
			out.write(line + "\n");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void check_logo() {
		copy_asset("ralletec_logo.png");
	}

	public static void check_process_xml() {
		copy_asset("ralletec_progressbar.xml");
	}

	static void copy_asset(String name) {
		try {
			File f = new File(service.pthis.getFilesDir() + "/ralletec/" + name);
			if (!f.exists())
				Http.writeFile(f, service.pthis.getAssets().open("ralletec/" + name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
