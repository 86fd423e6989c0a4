package com.ralletec.rcsdk.ui.plugins;

import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.PluginsManager;
import com.ralletec.rcsdk.ui.Ralletec_ui;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's bridge to one channel plugin: login, pay, share and req go to it with the page's
 * data when it gives some, else with the request Ralletec_ui was opened for.
 */
public abstract class BaseUi_plugins extends CordovaPlugin {
	IPlugin plugin = null;

	public BaseUi_plugins(String name) {
		PluginsManager manager = Module.getPluginsManager();

		if (manager == null)
			return;

		plugin = manager.getPluginByName(name);
	}

	@Override
	public boolean execute(final String action, final JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean rs = false;
		try {
			JSONObject resp = new JSONObject();
			resp.put("ret", 0);
			if (action.equals("login") || action.equals("pay")
					|| action.equals("share") || action.equals("req")) {
				JSONObject data = args.optJSONObject(0);
				if (data == null)
					data = new JSONObject(Ralletec_ui.src);
				if (action.equals("login")) {
					plugin.login(data, Ralletec_ui.reply);
				} else if (action.equals("pay")) {
					plugin.pay(data, Ralletec_ui.reply);
				} else if (action.equals("share")) {
					plugin.share(data, Ralletec_ui.reply);
				} else {
					plugin.req(data, Ralletec_ui.reply);
				}
				callbackContext.success(resp);
				cordova.getActivity().finish();
			} else if (action.equals("loop")) {
				callbackContext.success(resp);
			}
			rs = true;

		} catch (Exception ee) {
			ee.printStackTrace();
			callbackContext.sendPluginResult(new PluginResult(
					Status.JSON_EXCEPTION));
		}
		return rs;
	}

}
