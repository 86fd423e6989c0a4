package com.ralletec.rcsdk.plugins;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdRequest;
import com.ralletec.rcsdk.Sdk;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's show_ad and has_ad reach Google_Ad. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdTest {
	Replies game = new Replies();

	int ask(String op) {
		Sdk.req("{\"op\":\"" + op + "\"}");
		return game.next(op).optInt("ret", 9);
	}

	/** no fill → -1 to both */
	@Test
	public void noFill() {
		AdRequest.setFill(false);
		AndroidHost.launch();
		Sdk.registerHandler(game);
		assertEquals(-1, ask("show_ad"));
		assertEquals(-1, ask("has_ad"));
	}

	/** a fill → the game hears has_ad; show_ad shows it, and then there is none until the next load */
	@Test
	public void fill() {
		AdRequest.setFill(true);
		System.setProperty("robolectric.bindRealServices", "true");
		ActivityController<VelroNoActivity> c = Robolectric.buildActivity(VelroNoActivity.class).create();
		Sdk.registerHandler(game); // in the place of the game's handler before the SDK starts
		c.start().postCreate(null).resume().visible();
		assertEquals(0, game.next("has_ad").optInt("ret", 9));
		assertEquals(0, ask("show_ad"));
		assertEquals(-1, ask("has_ad"));
	}
}
