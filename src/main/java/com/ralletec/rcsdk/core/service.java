package com.ralletec.rcsdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.utils.Http;

import java.io.File;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The SDK's service: config is assets ralletec/config.json with files/ralletec/config.json laid
 * over it key by key; requests arrive through the Messenger that R_Module builds.
 */
public class service extends Service {
	public static service pthis = null;
	public static boolean DEBUG = false;
	public JSONObject config;
	IModule module;
	Messenger messenger;

	@Override
	public void onCreate() {
		super.onCreate();
		pthis = this;
		new File(getFilesDir(), "ralletec").mkdirs();
		try {
			Scanner in = new Scanner(getAssets().open("ralletec/config.json"), "UTF-8");
			config = new JSONObject(in.useDelimiter("\\A").next());
			in.close();
			File saved = new File(getFilesDir() + "/ralletec/config.json");
			if (saved.exists()) {
				JSONObject over = new JSONObject(Http.readFile(saved));
				for (Iterator<String> keys = over.keys(); keys.hasNext();) {
					String key = keys.next();
					config.put(key, over.get(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DEBUG = config.optBoolean("MODE_DEBUG", false);
		debug.out("service.onCreate");
		module = new R_Module();
		messenger = module.init(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		debug.out("service.onDestroy");
		module.quit();
		save_config();
		super.onDestroy();
	}

	public void save_config() {
		try {
			Http.writeFile(new File(getFilesDir() + "/ralletec/config.json"), config.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
