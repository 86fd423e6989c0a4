package com.ralletec.rcsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.ui.Page;
import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.ralletec.rcsdk.ui.plugins.FloatViewMainUi_plugin;
import com.ralletec.rcsdk.utils.Http;
import com.ralletec.server.RalletecServer;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SDK's jobs run through the app: login, web pay, order check, lifecycle, debug log. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	static final List<String> replies = new ArrayList<String>();

	/** the page calls the Ralletec plugin of the open Ralletec_ui */
	static void page(Ralletec_ui ui, String action, String data) throws Exception {
		Page.exec(ui, "ralletec_plugin", action, data.isEmpty() ? null : new JSONObject(data));
	}

	static int floatView() throws Exception {
		return Page.floating("mFloatView").getVisibility();
	}

	static void login(String name) throws Exception {
		page(AndroidHost.open(Ralletec_ui.class), "login", "{\"login_type\":\"1\",\"login_name\":\"" + name + "\",\"password\":\"pw\"}");
	}

	static boolean engine(String call) {
		return ShadowCocos2dLua.calls.toString().contains(call);
	}

	/** The page's login reaches the game; a later login goes back to server selection. */
	@Test
	public void loginFromThePage() throws Exception {
		RalletecServer.start();
		VelroNoActivity game = AndroidHost.launch();
		game.InitAndroidSdk();
		login("bob");
		assertEquals("login", new JSONObject(Ralletec_ui.src).getString("op"));
		AndroidHost.waitFor("setLogin", () -> engine("setLogin("));
		assertTrue(engine("setLogin({\"sdk\":\"ralletec\",\"appid\":\"\",\"uid\":\"bob\",\"username\":\"bob\"})"));
		long ppid = service.pthis.config.getLong("ralletec_u_ppid");
		assertEquals("cp" + ppid, service.pthis.config.getString("ralletec_cpid"));
		assertEquals(View.VISIBLE, floatView());
		assertFalse(engine("backToServerSelected"));

		Sdk.login("{}");
		login("bob");
		AndroidHost.waitFor("back to server selection", () -> engine("backToServerSelected(0)"));
	}

	/** The page's Ralletec pay asks the game for its order id; webPay opens the pay page with it. */
	@Test
	public void webPay() throws Exception {
		RalletecServer.start();
		VelroNoActivity game = AndroidHost.launch();
		service.pthis.config.put("ralletec_u_ppid", 10001L);
		game.PayAndroidSdk(0, "{\"payAmount\":\"10\",\"productName\":\"Gem\",\"productId\":\"p1\",\"transactionId\":\"c1\"}");
		AndroidHost.idle();
		page(AndroidHost.open(Ralletec_ui.class), "pay", "");
		AndroidHost.waitFor("setToWebPay", () -> engine("setToWebPay(-1)"));
		assertEquals(View.GONE, floatView());

		game.webPay("{\"transactionId\":\"T1\"}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertEquals(service.pthis.config.getString("WEBPAY_URL"), ui.getIntent().getStringExtra("url"));
		JSONObject src = new JSONObject(Ralletec_ui.src);
		assertEquals("T1", src.getString("game_orderid"));
		assertEquals("p1", src.getString("paycode"));

		game.webPayFaild(0, "{\"PayFaild\":\"x\"}");
		AndroidHost.idle();
		assertEquals(View.VISIBLE, floatView());
		assertEquals("x", ShadowToast.getTextOfLatestToast());
	}

	/** Paid, unknown and refused orders are answered; a pending one is saved at quit and checked at the next start. */
	@Test
	public void checkOrder() throws Exception {
		RalletecServer.start();
		AndroidHost.launch();
		replies.clear();
		Sdk.registerHandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				replies.add(m.what + " " + m.obj);
			}
		});
		RalletecServer.paid("O1", 5);
		RalletecServer.pending("O3");
		RalletecServer.code("O4", -7);
		String[] ids = { "O1", "O2", "O4", "O3" }; // each answered before the next; O3 stays pending
		for (String id : ids) {
			Sdk.checkorder("{\"orderid\":\"" + id + "\",\"price\":5,\"item\":\"gem\"}");
			final int n = replies.size();
			if (!id.equals("O3"))
				AndroidHost.waitFor("an answer for " + id, () -> replies.size() > n);
		}
		assertEquals("[0 {\"ret\":0,\"op\":\"pay_result\",\"type\":\"check_order\",\"orderid\":\"O1\",\"price\":5,\"item\":\"gem\"}, "
				+ "0 {\"ret\":-3,\"op\":\"pay_result\",\"type\":\"check_order\",\"orderid\":\"O2\",\"price\":5,\"item\":\"gem\"}]",
				replies.subList(0, 2).toString());
		assertEquals(-7, new JSONObject(replies.get(2).substring(2)).getInt("ret"));

		Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		system.callActivityOnDestroy(VelroNoActivity.main);
		AndroidHost.idle();
		File saved = new File(AndroidHost.app().getFilesDir(), "ralletec/ralletec_order");
		assertEquals("O3", new JSONArray(Http.readFile(saved)).getJSONObject(0).getString("orderid"));

		RalletecServer.paid("O3", 5);
		AndroidHost.launch();
		assertFalse(saved.exists());
		AndroidHost.waitFor("O3 checked", () -> Module.pthis.checker.check_list.isEmpty());
	}

	/** The activity's lifecycle reaches every plugin once; activity results the result callback when set. */
	@Test
	public void lifecycleReachesPlugins() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		final List<String> all = new ArrayList<String>(), callback = new ArrayList<String>();
		Module.plugins.addPlugin(recorder(all));
		Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		system.callActivityOnPause(game);
		system.callActivityOnResume(game);
		system.callActivityOnNewIntent(game, new Intent("news"));
		org.robolectric.Shadows.shadowOf(game).callOnActivityResult(7, 1, null);
		AndroidHost.idle();
		Module.pthis.setActivityResultCallback(recorder(callback));
		org.robolectric.Shadows.shadowOf(game).callOnActivityResult(8, 1, null);
		system.callActivityOnDestroy(game);
		AndroidHost.idle();
		assertEquals(Arrays.asList("onPause onPause", "onResume onResume", "onNewIntent onNewIntent news",
				"onActivityResult onactivityresult 7", "onDestroy onDestroy"), all);
		assertEquals(Arrays.asList("onActivityResult onactivityresult 8"), callback);
		assertTrue(FloatViewMainUi_plugin.isfloatApp == FloatViewMainUi_plugin.STATA_ONDESTORY);
	}

	/** a plugin recording each call as "method op [requestCode | the Intent's action]" */
	static IPlugin recorder(final List<String> calls) {
		return (IPlugin) Proxy.newProxyInstance(IPlugin.class.getClassLoader(), new Class[] { IPlugin.class }, (o, m, a) -> {
			if (m.getName().equals("getInfo"))
				return "{\"name\":\"recorder\",\"support\":[]}";
			JSONObject req = (JSONObject) a[0];
			Intent data = ((Message) a[1]).getData().getParcelable("data");
			calls.add((m.getName() + " " + req.getString("op") + " " + req.optString("requestCode") + (data == null ? "" : data.getAction())).trim());
			return null;
		});
	}

	/** debug.out appends to files/ralletec/debug.log only while config debug_to_file is true. */
	@Test
	public void debugToFile() throws Exception {
		AndroidHost.launch();
		File log = new File(AndroidHost.app().getFilesDir(), "ralletec/debug.log");
		debug.out("before the switch");
		service.pthis.config.put("debug_to_file", true);
		Sdk.openbutton("{}");
		AndroidHost.idle();
		debug.out("after the switch");
		String text = Http.readFile(log);
		assertTrue(text.contains("Module op=openbutton\n"));
		assertTrue(text.contains("after the switch\n"));
		assertFalse(text.contains("before the switch"));
	}
}
