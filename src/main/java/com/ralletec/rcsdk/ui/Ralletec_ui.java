/*
 * Runs the SDK's main web UI in a full-screen Cordova activity. onCreate stores the instance and
 * the url and src extras in static fields, asks Module to prepare the logo and progress files, and
 * shows a loading dialog. It then runs real_init, which registers the SDK's Cordova plugins and
 * loads the page. The plugins read the static src and reply to forward requests. The back key in
 * the loading dialog reports a failure to reply through service_callback and closes the activity.
 */
package com.ralletec.rcsdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.ui.plugins.CoDaUi_Plugin;
import com.ralletec.rcsdk.ui.plugins.FacebookUi_plugins;
import com.ralletec.rcsdk.ui.plugins.FloatingViewUi_Plugin;
import com.ralletec.rcsdk.ui.plugins.GoogleUi_Plugins;
import com.ralletec.rcsdk.ui.plugins.MIMOUi_plugins;
import com.ralletec.rcsdk.ui.plugins.RalletecSystem;
import com.ralletec.rcsdk.ui.plugins.RalletecUi_plugins;
import com.ralletec.rcsdk.ui.plugins.SohaUi_plugins;
import com.ralletec.rcsdk.ui.plugins.TDPUi_plugins;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.inappbrowser.InAppBrowser;
import org.json.JSONObject;

public class Ralletec_ui extends CordovaActivity {
	/**
	 * These fields are static so the plugin classes can read the current request (src) and result
	 * target (reply) without holding the activity. Each launch overwrites url and src. reply is
	 * only read here.
	 */
	public static Ralletec_ui pthis;
	static String url = "";
	public static String src;
	public static Object reply;
	CordovaWebView view;
	/**
	 * Set to 1 when the dialog is built; spinnerStop dismisses the dialog only when it is 1.
	 */
	int loading_flag = 0;
	Dialog dialog;

	@Override
	public void spinnerStart(String tile, String content) {
		loading_flag = 1;

		LayoutParams ln = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		final LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(ln);
		// Both files are read from the "ralletec" folder under the app's internal files directory.
		// onCreate calls Module.check_logo and check_process_xml before this runs. If the logo
		// cannot be decoded, decodeFile returns null and the image view stays empty.
		String Dir = getFilesDir() + "/ralletec";

		LinearLayout add = new LinearLayout(this);
		ImageView img = new ImageView(this);
		String path = Dir + "/ralletec_logo.png";

		Bitmap bmp = BitmapFactory.decodeFile(path);
		img.setImageBitmap(bmp);
		add.addView(img, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		add.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		add.setGravity(Gravity.CENTER);
		layout.addView(add);

		LinearLayout add1 = new LinearLayout(this);
		add1.setOrientation(LinearLayout.VERTICAL);
		MarginLayoutParams add_m = new MarginLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// MarginLayoutParams take pixels, so the 160 is raw pixels and does not scale with screen
		// density.
		add_m.setMargins(0, 160, 0, 0);
		ProgressBar process = new ProgressBar(this);

		Drawable drawable = Drawable.createFromPath(Dir+ "/ralletec_progressbar.xml");
		process.setProgressDrawable(drawable);
		process.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		add1.addView(process);
		
		
		TextView loading = new TextView(this);
		loading.setText("loading...");	
		loading.setTextColor(Color.parseColor("#FFFFFF"));
		loading.setTextSize(16);
		MarginLayoutParams tv = new MarginLayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setMargins(0, 160, 0, 0);
		
		add1.addView(loading,tv);
		add1.setGravity(Gravity.CENTER);
		layout.addView(add1, add_m);
				// Both Exception and Error are caught, so a failure of setAlpha is only logged and
				// the dialog is still built.
				try {
			layout.setAlpha(0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			System.out.println("catch error");
			e.printStackTrace();
		}

		// Alpha 0xAA is 170/255 ≈ 0.67. Combined with the view alpha of 0.5 above, the overlay
		// draws at about 0.33 opacity.
		layout.setBackgroundColor(0xAA000000);
		layout.setOrientation(LinearLayout.VERTICAL);

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On back, the dialog closes and src is parsed. An op of "pay" is renamed "pay_result",
		// ret is set to -1, and the JSON is sent to reply with code -1 before finish. Example:
		// {"op":"pay"} becomes {"op":"pay_result","ret":-1}, while {"op":"login"} keeps its op. If
		// src is not valid JSON, the exception is swallowed: no callback is sent and the activity
		// stays open.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					try {

						JSONObject jsres = new JSONObject(src);
						String op = jsres.optString("op", "unknow");

						if ("pay".equals(op)) {
							jsres.put("op", "pay_result");
						}
						jsres.put("ret", -1);
						service_callback.callback(reply, jsres.toString(), -1);
						finish();
					} catch (Exception e) {
					}
					return true;
				}
				// Other keys return false, so the dialog's normal key handling goes on.
				return false;
			}
		});
		// The dialog is not cancelable, so the back key can only close it through the listener
		// above.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		dialog.show();

	}

	@Override
	public void spinnerStop() {
		if (loading_flag == 1)
			dialog.dismiss();
	};

	/**
	 * Each plugin is initialized with this activity and appView before it is registered. The name
	 * in each PluginEntry is the service name that page script uses to reach it.
	 */
	public void real_init() {

		RalletecSystem pRalletecSystem = new RalletecSystem();
		pRalletecSystem.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_system",
				pRalletecSystem));

		RalletecUi_plugins pRalletecUi_plugins = new RalletecUi_plugins();
		pRalletecUi_plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_plugin",
				pRalletecUi_plugins));
		TDPUi_plugins pTDPUi_plugins = new TDPUi_plugins();
		pTDPUi_plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_tdp",
				pTDPUi_plugins));

		SohaUi_plugins pSohaUi_plugins = new SohaUi_plugins();
		pSohaUi_plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_soha",
				pSohaUi_plugins));

		MIMOUi_plugins pMIMOUi_plugins = new MIMOUi_plugins();
		pMIMOUi_plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_mimo",
				pMIMOUi_plugins));

		CoDaUi_Plugin pCoDaUi_Plugin = new CoDaUi_Plugin();
		pCoDaUi_Plugin.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_coda",
				pCoDaUi_Plugin));

		FacebookUi_plugins pFacebookUi_plugins = new FacebookUi_plugins();
		pFacebookUi_plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_facebook",
				pFacebookUi_plugins));

		// The InAppBrowser plugin is registered under its usual service name "InAppBrowser".
		InAppBrowser pInAppBrowser = new InAppBrowser();
		pInAppBrowser.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("InAppBrowser",
				pInAppBrowser));

		GoogleUi_Plugins pGoogleUi_Plugins = new GoogleUi_Plugins();
		pGoogleUi_Plugins.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_google",
				pGoogleUi_Plugins));

		FloatingViewUi_Plugin pfloatingViewUi_Plugin = new FloatingViewUi_Plugin();
		pfloatingViewUi_Plugin.initialize(this, appView);
		appView.pluginManager.addService(new PluginEntry("ralletec_floatingView", pfloatingViewUi_Plugin));
		
		
		// The page loads after every service is registered.
		super.loadUrl(url);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// reply is logged before super.onCreate, so it has to be set before this activity is
		// launched.
		debug.out("RalletecUi" + " reply===" + reply);

		super.onCreate(savedInstanceState);
		pthis = this;
		// These make sure the logo and progress drawable files exist before spinnerStart reads
		// them.
		Module.check_logo();
		Module.check_process_xml();

		loading_flag = 1;
		super.init();
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		appView.clearCache(true);
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		src = bundle.getString("src");
		// The loading dialog stays up until spinnerStop runs or the back key is pressed.
		spinnerStart("加载中", ".....");
		// onCreate already runs on the UI thread, so runOnUiThread executes real_init at once,
		// before onCreate returns.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				real_init();

			}
		});

	}

	@Override
	public void onDestroy() {
		debug.out("Ralletec_ui onPause");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		debug.out("Ralletec_ui onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		debug.out("Ralletec_ui onResume");
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		debug.out("Ralletec_ui" + "    onActivityResult===========");
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
