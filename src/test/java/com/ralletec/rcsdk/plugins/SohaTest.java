package com.ralletec.rcsdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.server.RalletecServer;
import com.velrono.host.AndroidHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import vn.soha.game.sdk.SohaSDK;

/** Soha through Soha_Plugin, with a FragmentActivity hosting the SDK as the game's activity does. */
@RunWith(RobolectricTestRunner.class)
public class SohaTest {
	Replies game = new Replies();

	void start() {
		System.setProperty("robolectric.bindRealServices", "true");
		FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Module before = Module.pthis;
		Sdk.onCreate(act, null);
		Sdk.registerHandler(game);
		AndroidHost.waitFor("start_app", () -> Module.pthis != before && Module.pthis.client != null);
	}

	/** not signed in → -1; signed in but this device's id unreadable → -1; signed in → 0 with the puid, and the Ralletec login with this device's id. */
	@Test
	public void login() throws Exception {
		start();
		SohaSDK.setSignedIn(null, null);
		game.onPage("login", "ralletec_soha", "login", "{}");
		assertEquals(-1, game.next("login").getInt("ret"));
		SohaSDK.setSignedIn("puid1", "tok1");
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) AndroidHost.app().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setReadPhoneStatePermission(false);
		game.onPage("login", "ralletec_soha", "login", "{}");
		assertEquals("no device id, no Ralletec login", -1, game.next("login").getInt("ret"));
		phone.setReadPhoneStatePermission(true);
		shadowOf(AndroidHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		phone.setDeviceId("imei1");
		RalletecServer.start();
		try {
			game.onPage("login", "ralletec_soha", "login", "{}");
			JSONObject r = game.next("login");
			assertEquals("soha_plugins", r.getString("type"));
			assertEquals(0, r.getInt("ret"));
			assertEquals("puid1", r.getString("puid"));
			r = game.next("login");
			assertEquals("Ralletec_plugins", r.getString("type"));
			assertEquals("imei1", r.getJSONObject("data").getString("login_name"));
		} finally {
			RalletecServer.stop();
		}
	}

	/** pay failed → -1, dismissed → -2; share; show and hide the button; a req without op → -3. */
	@Test
	public void payShareButtons() throws Exception {
		start();
		SohaSDK.setPayDismissed(false);
		game.onPage("pay", "ralletec_soha", "pay", "{}");
		assertEquals(-1, game.next("pay").getInt("ret"));
		SohaSDK.setPayDismissed(true);
		game.onPage("pay", "ralletec_soha", "pay", "{}");
		assertEquals(-2, game.next("pay").getInt("ret"));
		game.onPage("share", "ralletec_soha", "share", "{\"text\":\"hi\"}");
		assertEquals(0, game.next("share").getInt("ret"));
		assertEquals("hi", SohaSDK.getLastPost());
		Sdk.req("{\"op\":\"show_button\"}");
		assertEquals(0, game.next("show_button").getInt("ret"));
		assertTrue(SohaSDK.isMysohaButtonVisible());
		Sdk.req("{\"op\":\"hide_button\"}");
		assertEquals(0, game.next("hide_button").getInt("ret"));
		assertFalse(SohaSDK.isMysohaButtonVisible());
		game.onPage("pay", "ralletec_soha", "req", "{}");
		JSONObject r = game.next("req");
		assertEquals(-3, r.getInt("ret"));
		assertEquals("param miss", r.getString("error"));
	}

	/** SohaActivity runs the op of its extra and closes, each time it is started anew. */
	@Test
	public void sohaActivity() {
		SohaSDK.setSignedIn("puid1", "tok1");
		SohaSDK.setPayDismissed(false);
		for (String op : new String[] { "login", "pay", "login" }) {
			Intent i = new Intent(AndroidHost.app(), SohaActivity.class).putExtra("op", op);
			ActivityController<SohaActivity> soha = Robolectric.buildActivity(SohaActivity.class, i).setup();
			assertTrue(op, soha.get().isFinishing());
			soha.destroy();
		}
		assertTrue(ShadowLog.getLogsForTag("sdk").toString().contains("puid=puid1"));
		assertTrue(ShadowLog.getLogsForTag("sdk").toString().contains("soha pay============= failed"));
	}
}
