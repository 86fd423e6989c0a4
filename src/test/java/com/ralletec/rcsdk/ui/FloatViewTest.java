package com.ralletec.rcsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.ralletec.rcsdk.R;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.ui.plugins.FloatViewMainUi_plugin;
import com.ralletec.server.RalletecServer;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
	/** a touch on the view held for hold ms */
	static void press(View v, long hold) throws Exception {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(hold);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		AndroidHost.idle();
	}

	/** After a login the float icon shows, a tap opens its menu, each button opens its page, and the page's showPersonal_Center reaches the game. */
	@Test
	public void loginShowsFloatViewWhoseMenuOpensPages() throws Exception {
		RalletecServer.start();
		VelroNoActivity game = AndroidHost.launch();
		View icon = Page.floating("mFloatView"), menu = Page.floating("floatMenu");
		assertEquals(View.GONE, icon.getVisibility());
		game.InitAndroidSdk();
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		Page.exec(ui, "ralletec_plugin", "login", new JSONObject("{\"login_type\":1,\"login_name\":\"ann\",\"password\":\"pw\"}"));
		AndroidHost.waitFor("the game's login", () -> ShadowCocos2dLua.received("setLogin({\"sdk\":\"ralletec\",\"appid\":\"\",\"uid\":\"ann\",\"username\":\"ann\"})"));
		assertEquals(View.VISIBLE, icon.getVisibility());
		press(icon, 0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		press(icon, 0);
		assertEquals(View.GONE, menu.getVisibility());
		int[] buttons = {R.id.com_ralletec_btn1, R.id.com_ralletec_btn2, R.id.com_ralletec_btn3};
		String[] pages = {"PC_URL", "RECHARGE_URL", "HELP_URL"};
		FloatMenu_ui pc = null;
		for (int i = 0; i < 3; i++) {
			press(icon, 0);
			menu.findViewById(buttons[i]).performClick();
			assertEquals(View.GONE, icon.getVisibility());
			assertEquals(View.GONE, menu.getVisibility());
			FloatMenu_ui page = AndroidHost.open(FloatMenu_ui.class);
			assertEquals(service.pthis.config.getString(pages[i]), shadowOf(Page.view(page)).getLastLoadedUrl());
			pc = i == 0 ? page : pc;
			Sdk.openbutton("{}");
			AndroidHost.idle();
			assertEquals(View.VISIBLE, icon.getVisibility());
		}
		Page.exec(pc, "ralletec_floatingView", "showPersonal_Center", null);
		AndroidHost.idle();
		assertNull(game.u_ppid);
		assertTrue(ShadowCocos2dLua.received("backToServerSelected(1)"));
	}

	/** show_floatview only once logged in, hide_floatview, a press over 200 ms, and the lifecycle flags. */
	@Test
	public void requestsPressAndLifecycle() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		View icon = Page.floating("mFloatView"), menu = Page.floating("floatMenu");
		game.webPayFaild(0, "{\"PayFaild\":\"declined\"}"); // show_floatview
		AndroidHost.idle();
		assertEquals(View.GONE, icon.getVisibility());
		service.pthis.config.put("ralletec_u_ppid", 10001L); // as Ralletec_plugins.login keeps it
		game.webPayFaild(0, "{\"PayFaild\":\"declined\"}");
		AndroidHost.idle();
		assertEquals(View.VISIBLE, icon.getVisibility());
		press(icon, 250);
		assertEquals(View.GONE, menu.getVisibility());
		press(icon, 0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		game.inLoginView(1); // hide_floatview
		AndroidHost.idle();
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(View.GONE, menu.getVisibility());
		game.onPause();
		AndroidHost.idle();
		assertEquals(FloatViewMainUi_plugin.STATA_ONPAUSE, FloatViewMainUi_plugin.isfloatApp);
		game.onResume();
		AndroidHost.idle();
		assertEquals(FloatViewMainUi_plugin.STATA_ONRESUME, FloatViewMainUi_plugin.isfloatApp);
		game.onDestroy();
		AndroidHost.idle();
		assertEquals(FloatViewMainUi_plugin.STATA_ONDESTORY, FloatViewMainUi_plugin.isfloatApp);
	}
}
