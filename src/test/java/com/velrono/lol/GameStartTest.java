package com.velrono.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.velrono.host.AndroidHost;
import com.velrono.sdk.TGService;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/** onCreate runs whole. */
	@Test
	public void startRunsWhole() {
		VelroNoActivity game = AndroidHost.launch();
		assertSame(game, VelroNoActivity.main);
		assertEquals("Gank LoL", MyTools.AppName);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("[initAndroidSdk(ralletec), SetLogoNumber(1), setPauseLogo(true), setisFrist(1)]",
				ShadowCocos2dLua.calls.toString());
		Intent tg = AndroidHost.nextStarted(TGService.class);
		assertEquals("Ralletec", tg.getStringExtra("app"));
		assertFalse(tg.getBooleanExtra("debug", true));
		assertSame(game, Sdk.act);
		assertNotNull(Sdk.client);
		assertTrue("the first onResume, made before the service connected, reaches it",
				ShadowLog.getLogsForTag("sdk").toString().contains("Module op=onResume"));
	}

	/** Bound, the service takes start_app, makes its plugins from config, and a rebind sends connect_server. */
	@Test
	public void serviceStartsAndReconnects() throws Exception {
		AndroidHost.launch();
		Object firstClient = Module.pthis.client;
		assertNotNull("start_app handled", firstClient);
		List<String> names = new ArrayList<String>();
		for (IPlugin p : Module.getPluginsManager().getAllPlugin())
			names.add(new JSONObject(p.getInfo()).getString("name"));
		assertEquals("[Ralletec_plugins, floatingview_plugins, facebook_plugins, google_plugins, coda_plugins, mimo_plugins, TDP_plugins, googlead_plugins]",
				names.toString());
		shadowOf(AndroidHost.app()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
		AndroidHost.waitFor("connect_server", () -> Module.pthis.client != firstClient);
		assertTrue(ShadowLog.getLogsForTag("sdk").toString().contains("Module op=connect_server"));
	}
}
