package com.ralletec.rcsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.plugins.Ralletec_plugins;
import com.ralletec.rcsdk.utils.Http;
import com.ralletec.server.RalletecServer;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the SDK's jobs rest on: routing, replies, config, the order checker. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	static final List<String> got = new ArrayList<String>();

	static Handler recording() {
		got.clear();
		return new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(m.what + " " + m.obj);
			}
		};
	}

	static IPlugin supporting(final String op, final List<String> reqs) {
		return (IPlugin) Proxy.newProxyInstance(IPlugin.class.getClassLoader(), new Class[] { IPlugin.class }, (o, m, a) -> {
			if (m.getName().equals("getInfo"))
				return "{\"name\":\"p_" + op + "\",\"support\":[\"" + op + "\"]}";
			reqs.add(op + ":" + m.getName() + " " + ((JSONObject) a[0]).getString("op"));
			return null;
		});
	}

	/** Ops other than the named ones go to req of the plugins whose "support" lists them, and to no other. */
	@Test
	public void opsRouteBySupport() throws Exception {
		AndroidHost.launch();
		List<String> reqs = new ArrayList<String>();
		Module.plugins.addPlugin(supporting("x_op", reqs));
		Module.plugins.addPlugin(supporting("y_op", reqs));
		Sdk.req("{\"op\":\"x_op\"}");
		Sdk.req("{\"op\":\"unsupported\"}");
		AndroidHost.idle();
		assertEquals("[x_op:req x_op]", reqs.toString());
	}

	/** Ralletec_plugins.login: a refused name answers ret -1 with "error" to a callback_interface; a null reply goes to the game's client. */
	@Test
	public void loginAnswers() throws Exception {
		RalletecServer.start();
		AndroidHost.launch();
		final List<String> answers = new ArrayList<String>();
		Ralletec_plugins.pthis.login(new JSONObject("{\"login_type\":\"1\",\"login_name\":\"\",\"password\":\"pw\"}"),
				(callback_interface) (json, ret) -> answers.add(ret + " " + json));
		AndroidHost.waitFor("the refusal", () -> !answers.isEmpty());
		JSONObject refused = new JSONObject(answers.get(0).substring(3));
		assertTrue(answers.get(0).startsWith("-1 "));
		assertEquals(-1, refused.getInt("ret"));
		assertEquals("login", refused.getString("op"));
		assertTrue(refused.has("error"));
		assertFalse(service.pthis.config.has("ralletec_u_ppid"));

		VelroNoActivity.isFirst = true;
		Ralletec_plugins.pthis.login(new JSONObject("{\"login_type\":\"soha\",\"login_name\":\"sue\"}"), null);
		AndroidHost.waitFor("the game's setLogin", () -> ShadowCocos2dLua.received("setLogin({\"sdk\":\"ralletec\",\"appid\":\"\",\"uid\":\"sue\",\"username\":\"sue\"})"));
	}

	/** The saved config is laid over the assets copy key by key, and what plugins put in it is saved at quit. */
	@Test
	public void configLaidOverAndSaved() throws Exception {
		File saved = new File(AndroidHost.app().getFilesDir(), "ralletec/config.json");
		Http.writeFile(saved, new java.io.ByteArrayInputStream("{\"float_PC\":false,\"soha_roleid\":\"r9\"}".getBytes()));
		VelroNoActivity game = AndroidHost.launch();
		assertFalse(service.pthis.config.getBoolean("float_PC"));
		assertEquals("r9", service.pthis.config.getString("soha_roleid"));
		assertTrue(service.pthis.config.getBoolean("float_pay"));
		service.pthis.config.put("soha_areaid", "a1");
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(game);
		AndroidHost.idle();
		JSONObject kept = new JSONObject(Http.readFile(saved));
		assertEquals("a1", kept.getString("soha_areaid"));
		assertEquals("r9", kept.getString("soha_roleid"));
		assertEquals(service.pthis.config.getString("LOGIN_URL"), kept.getString("LOGIN_URL"));
	}

	/**
	 * A pending order is checked again on the checker's next pass and answered ret 3 "timeout" once
	 * its retrycount reaches 10; orders reloaded from the last quit are checked on start_app and
	 * answered to the game's client.
	 */
	@Test
	public void orderCheckerRetriesAndReloads() throws Exception {
		RalletecServer.start();
		AndroidHost.launch();
		Sdk.registerHandler(recording());
		RalletecServer.pending("P9");
		Sdk.checkorder("{\"orderid\":\"P9\",\"price\":5,\"retrycount\":9}");
		AndroidHost.waitFor("the timeout", () -> !got.isEmpty());
		JSONObject timeout = new JSONObject(got.get(0).substring(2));
		assertEquals(3, timeout.getInt("ret"));
		assertEquals("timeout", timeout.getString("error"));
		assertEquals(10, timeout.getInt("retrycount"));
		assertEquals("P9", timeout.getString("orderid"));

		RalletecServer.paid("R1", 5);
		Http.writeFile(new File(AndroidHost.app().getFilesDir(), "ralletec/ralletec_order"),
				new java.io.ByteArrayInputStream("[{\"orderid\":\"R1\",\"price\":5}]".getBytes()));
		Module.pthis.checker = new OrderCheckerSystem();
		Message startApp = Message.obtain(null, 1, "{\"op\":\"start_app\"}");
		startApp.replyTo = new Messenger(recording());
		Module.pthis.dispatch(new JSONObject("{\"op\":\"start_app\"}"), startApp);
		AndroidHost.waitFor("R1's answer", () -> !got.isEmpty());
		assertEquals(0, new JSONObject(got.get(0).substring(2)).getInt("ret"));
		assertEquals("R1", new JSONObject(got.get(0).substring(2)).getString("orderid"));
	}
}
