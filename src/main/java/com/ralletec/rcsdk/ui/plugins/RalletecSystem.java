package com.ralletec.rcsdk.ui.plugins;

import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.ui.Ralletec_ui;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalletecSystem extends CordovaPlugin {

	@Override
	public boolean execute(final String action, final JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean rs = false;
		try {
			JSONObject resp = new JSONObject();
			resp.put("ret", 0);
			if (action.equals("loop")) {
				callbackContext.success(resp);
			} else if (action.equals("close")) {
				// the caller is answered as the spinner's back key answers it
				JSONObject jsres = new JSONObject(Ralletec_ui.src);
				if ("pay".equals(jsres.optString("op", "unknow"))) {
					jsres.put("op", "pay_result");
				}
				jsres.put("ret", -1);
				service_callback.callback(Ralletec_ui.reply, jsres.toString(), -1);
				callbackContext.success(resp);
				cordova.getActivity().finish();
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
