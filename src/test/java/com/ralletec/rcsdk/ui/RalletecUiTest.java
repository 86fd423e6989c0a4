package com.ralletec.rcsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.widget.FacebookDialog;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.utils.Http;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RalletecUiTest {
	static final String OK = "1 {\"ret\":0}";

	/** Opened by the SDK's Intent, the screen shows its spinner with the logo, registers its plugins and loads the url; the back key answers the caller. */
	@Test
	public void opensWithSpinnerAndBackKeyAnswersCaller() throws Exception {
		AndroidHost.launch();
		Page.recordReplies();
		Sdk.pay("{\"paycode\":\"p1\",\"fee\":5}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertEquals(service.pthis.config.getString("RALLETEC_UI_URL"), shadowOf(Page.view(ui)).getLastLoadedUrl());
		assertEquals("{\"paycode\":\"p1\",\"fee\":5,\"op\":\"pay\"}", Ralletec_ui.src);
		assertTrue(new File(ui.getFilesDir(), "ralletec/ralletec_logo.png").exists());
		Dialog spinner = ShadowDialog.getLatestDialog();
		ViewGroup layout = (ViewGroup) ((ViewGroup) spinner.findViewById(android.R.id.content)).getChildAt(0);
		ImageView logo = (ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		assertEquals(96, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth()); // the 96x32 placeholder logo
		assertTrue(spinner.isShowing());
		spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AndroidHost.idle();
		assertEquals("[{\"paycode\":\"p1\",\"fee\":5,\"op\":\"pay_result\",\"ret\":-1}]", Page.replies.toString());
		assertFalse(spinner.isShowing());
		assertTrue(ui.isFinishing());
		for (String p : new String[] {"ralletec_system", "ralletec_plugin", "ralletec_tdp", "ralletec_soha", "ralletec_mimo",
				"ralletec_coda", "ralletec_facebook", "ralletec_google", "ralletec_floatingView"})
			assertEquals(p, p.endsWith("View") ? "1 \"OK\"" : OK, Page.exec(ui, p, "loop", null));
	}

	/** RalletecSystem: close answers the caller ret -1 keeping an op other than pay, and finishes. */
	@Test
	public void systemCloseAnswersCaller() throws Exception {
		AndroidHost.launch();
		Page.recordReplies();
		Sdk.login("{}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertFalse(ui.isFinishing());
		assertEquals(OK, Page.exec(ui, "ralletec_system", "close", null));
		AndroidHost.idle();
		assertEquals("[{\"op\":\"login\",\"ret\":-1}]", Page.replies.toString());
		assertTrue(ui.isFinishing());
	}

	/** The channel UI plugins hand an action to their plugin with the caller's reply, with the page's data if it gives some, else the screen's request; a plugin the service left out answers JSON_EXCEPTION. */
	@Test
	public void uiPluginsHandActionsToTheirPlugin() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		Page.recordReplies();
		Sdk.pay("{\"paycode\":\"p1\"}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertEquals("8 \"JSON error\"", Page.exec(ui, "ralletec_soha", "login", null)); // Soha needs a FragmentActivity
		assertFalse(ui.isFinishing());
		assertEquals(OK, Page.exec(ui, "ralletec_plugin", "pay", null));
		assertTrue(ui.isFinishing());
		AndroidHost.idle();
		assertEquals("[{\"op\":\"require_game_orderid\"}]", Page.replies.toString());
		game.webPay("{\"transactionId\":\"g1\"}");
		Ralletec_ui web = AndroidHost.open(Ralletec_ui.class);
		assertEquals(service.pthis.config.getString("WEBPAY_URL"), web.getIntent().getStringExtra("url"));
		assertEquals("{\"paycode\":\"p1\",\"op\":\"pay\",\"game_orderid\":\"g1\"}", Ralletec_ui.src);
		assertEquals(OK, Page.exec(web, "ralletec_plugin", "pay", new JSONObject("{\"paycode\":\"page\"}")));
		game.webPay("{\"transactionId\":\"g2\"}");
		AndroidHost.open(Ralletec_ui.class);
		assertEquals("{\"paycode\":\"page\",\"game_orderid\":\"g2\"}", Ralletec_ui.src);
	}

	/** The page's Facebook pay, answered OK before it runs, answers the caller ret -1 when it cannot run: a config without Facebook. */
	@Test
	public void facebookPayThatCannotRunAnswersCaller() throws Exception {
		Http.writeFile(new File(AndroidHost.app().getFilesDir(), "ralletec/config.json"),
				new ByteArrayInputStream("{\"plugins\":[\"com.ralletec.rcsdk.plugins.Ralletec_plugins\"]}".getBytes()));
		AndroidHost.launch();
		Page.recordReplies();
		Sdk.pay("{\"paycode\":\"p1\"}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertEquals(OK, Page.exec(ui, "ralletec_facebook", "pay", null));
		AndroidHost.idle();
		assertEquals("[{\"op\":\"pay_result\",\"type\":\"facebook_plugins\",\"ret\":-1}]", Page.replies.toString());
	}

	/** The game's shareToFacebook opens the screen with its text; the page's share reaches Facebook with it and the game gets the result. */
	@Test
	public void shareToFacebook() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		for (boolean app : new boolean[] {false, true}) {
			Page.recordReplies();
			FacebookDialog.setAppInstalled(app);
			game.shareToFacebook("Gank", "come and play", "http://gank.example/", "http://gank.example/i.png");
			Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
			JSONObject src = new JSONObject(Ralletec_ui.src);
			assertEquals("share Gank|come and play|http://gank.example/|http://gank.example/i.png", src.get("op") + " " + src.get("caption")
					+ "|" + src.get("description") + "|" + src.get("link") + "|" + src.get("imgurl"));
			assertEquals(OK, Page.exec(ui, "ralletec_facebook", "share", src));
			AndroidHost.idle();
			assertEquals("[{\"op\":\"share\",\"type\":\"facebook_plugins\",\"ret\":" + (app ? 0 : -1) + "}]", Page.replies.toString());
			assertTrue(ui.isFinishing());
			assertEquals(app ? "Gank|come and play|http://gank.example/|http://gank.example/i.png" : "null|null|null|null", FacebookDialog.getLastName()
					+ "|" + FacebookDialog.getLastDescription() + "|" + FacebookDialog.getLastLink() + "|" + FacebookDialog.getLastPicture());
		}
	}
}
