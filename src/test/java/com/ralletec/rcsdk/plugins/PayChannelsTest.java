package com.ralletec.rcsdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.codapayments.sdk.CodaSDK;
import com.mimopay.Mimopay;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.plugins.google.IabHelper;
import com.ralletec.rcsdk.plugins.google.IabResult;
import com.ralletec.rcsdk.plugins.google.Purchase;
import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
	static final String CODA = "\"paycode\":\"p1\",\"orderId\":\"o1\",\"countrycode\":360,\"currencycode\":360,\"coda_env\":\"Sandbox\",\"price\":6.5";
	static final String MIMO = "\"mimopay_merchant_code\":\"m1\",\"mimo_paycode\":\"c1\",\"paymentid\":\"TOPUP\"";
	Replies game = new Replies();

	static IPlugin plugin(String name) {
		return Module.getPluginsManager().getPluginByName(name);
	}

	/** Google: the purchase screen's result reaches the helper; unpaid → -1, paid → consumed, 0. */
	@Test
	public void googlePay() throws Exception {
		VelroNoActivity act = AndroidHost.launch();
		for (boolean paid : new boolean[] { false, true }) {
			IabHelper.setPaid(paid);
			game.onPage("pay", "ralletec_google", "pay", "{\"paycode\":\"p1\",\"cpparam\":\"t1\"}");
			IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
			assertEquals(IabHelper.PURCHASE_ACTION, started.intent.getAction());
			shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
			JSONObject r = game.next("pay_result");
			assertEquals("t1", r.getString("cpparam"));
			if (!paid) {
				assertEquals(-1, r.getInt("ret"));
				assertTrue(r.getString("error").contains("response 1"));
			} else {
				assertEquals(0, r.getInt("ret"));
				JSONObject data = r.getJSONObject("data");
				assertEquals("p1", data.getString("productId"));
				assertEquals(data.toString(), r.getString("signedData"));
				assertFalse(r.getString("signature").isEmpty());
			}
		}
		assertEquals(0, service.pthis.config.getJSONObject("google_order").length());
	}

	/** CoDa: unpaid → -2 with the order's keys; paid → 0 with txnid, totalprice, orderid; no paycode → -1. */
	@Test
	public void codaPay() throws Exception {
		AndroidHost.launch();
		CodaSDK.setPaid(false);
		game.onPage("pay", "ralletec_coda", "pay", "{" + CODA + "}");
		JSONObject r = game.next("pay_result");
		assertEquals(-2, r.getInt("ret"));
		assertEquals("o1", r.getString("orderId"));
		assertEquals("Sandbox", r.getString("coda_env"));
		game.got.clear();
		CodaSDK.setPaid(true);
		game.onPage("pay", "ralletec_coda", "pay", "{" + CODA + "}");
		r = game.next("pay_result");
		assertEquals(0, r.getInt("ret"));
		assertEquals("o1", r.getString("orderid"));
		assertEquals(6.5, r.getDouble("totalprice"), 0);
		assertFalse(r.getString("txnid").isEmpty());
		game.onPage("pay", "ralletec_coda", "pay", "{" + CODA.replace("paycode", "code") + "}");
		assertEquals(-1, game.next("pay_result").getInt("ret"));
	}

	/** Mimopay: ERROR → -1; quiet mode pays with the request's channel and code; no merchant code → -1. */
	@Test
	public void mimoPay() throws Exception {
		AndroidHost.launch();
		Mimopay.setPaid(false);
		game.onPage("pay", "ralletec_mimo", "pay", "{" + MIMO + "}");
		JSONObject r = game.next("pay_result");
		assertEquals(-1, r.getInt("ret"));
		assertEquals("[\"Topup\",\"not paid\"]", r.getJSONArray("error").toString());
		game.onPage("pay", "ralletec_mimo", "pay", "{" + MIMO + ",\"quite\":true,\"channel\":\"smartfren\",\"code\":\"123\"}");
		assertEquals("Topup smartfren 123", game.next("pay_result").getJSONArray("error").getString(0));
		game.onPage("pay", "ralletec_mimo", "pay", "{" + MIMO.replace("mimopay_merchant_code", "merchant") + "}");
		r = game.next("pay_result");
		assertEquals(-1, r.getInt("ret"));
		assertTrue(r.getString("error").contains("No value for mimopay_merchant_code"));
	}

	/** TDP: the page's login and pay reach TDP_plugins, which prints them. */
	@Test
	public void tdp() throws Exception {
		AndroidHost.launch();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			game.onPage("login", "ralletec_tdp", "login", "{}");
			game.onPage("pay", "ralletec_tdp", "pay", "{}");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("TDP_plugins login++++++++++++++"));
		assertTrue(printed.toString().contains("TDP_plugins pay++++++++++++++"));
	}

	/** op, type and ret are the plugin's own in each reply; every other key of the request is copied. */
	@Test
	public void repliesCopyTheRequest() throws Exception {
		AndroidHost.launch();
		Replies cb = new Replies();
		String mine = "\"op\":\"x\",\"type\":\"y\",\"ret\":5,\"keep\":\"k\",";
		CodaSDK.setPaid(false);
		plugin("coda_plugins").pay(new JSONObject("{" + mine + CODA + "}"), cb);
		Mimopay.setPaid(false);
		plugin("mimo_plugins").pay(new JSONObject("{" + mine + MIMO + "}"), cb);
		plugin("mimo_plugins").pay(new JSONObject("{" + mine + "\"paymentid\":\"TOPUP\"}"), cb);
		plugin("google_plugins").pay(new JSONObject("{" + mine + "\"paycode\":\"p1\"}"), cb);
		Sdk.onActivityResult(12345, Activity.RESULT_CANCELED, new Intent());
		AndroidHost.waitFor("google's reply", () -> cb.got.size() == 5);
		for (JSONObject r : cb.got) {
			assertEquals(r.toString(), "pay_result", r.getString("op"));
			assertTrue(r.toString(), r.getString("type").matches("(coda|mimo|google)_plugins") && r.getInt("ret") < 0);
			assertEquals("k", r.getString("keep"));
		}
		assertEquals("google_plugins", cb.got.get(4).getString("type"));
	}

	/** Mimopay: SUCCESS with FAILED at index 1 → -3, else 0; the user id: request userid, config udid, 000000. */
	@Test
	public void mimoRules() throws Exception {
		AndroidHost.launch();
		Replies cb = new Replies();
		IPlugin mimo = plugin("mimo_plugins");
		Mimopay.setFailed(true);
		mimo.pay(new JSONObject("{" + MIMO + "}"), cb);
		Mimopay.setFailed(false);
		Mimopay.setPaid(true);
		mimo.pay(new JSONObject("{" + MIMO + ",\"orderid\":\"t9\"}"), cb);
		assertEquals(-3, cb.got.get(0).getInt("ret"));
		assertEquals("[\"Topup\",\"FAILED\"]", cb.got.get(0).getJSONArray("data").toString());
		assertEquals(0, cb.got.get(1).getInt("ret"));
		assertEquals("[\"Topup\",\"SUCCESS\",\"t9\"]", cb.got.get(1).getJSONArray("data").toString());
		String[][] cases = { { ",\"userid\":\"u1\"", "d1", "u1" }, { "", "d1", "d1" }, { "", "", "000000" } };
		for (String[] c : cases) {
			service.pthis.config.put("udid", c[1]);
			mimo.pay(new JSONObject("{" + MIMO + ",\"mimopay_debug\":true" + c[0] + "}"), cb);
			String log = ShadowLog.getLogsForTag("Mimopay").get(ShadowLog.getLogsForTag("Mimopay").size() - 1).msg;
			assertTrue(log, log.contains("user " + c[2] + " "));
		}
	}

	/** Google's multi-consume: response 8 counts as consumed (ret 0, order dropped); another failure sends nothing. */
	@Test
	public void googleResponse8() throws Exception {
		AndroidHost.launch();
		Google_Plugin google = (Google_Plugin) plugin("google_plugins");
		Replies cb = new Replies();
		google.reply = cb;
		Purchase p = new Purchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"p1\"}", "sig");
		JSONObject orders = new JSONObject().put("GPA.1", new JSONObject("{\"src\":{\"paycode\":\"p1\",\"op\":\"pay\"},\"signedData\":\"sd\",\"signature\":\"sig\"}"));
		service.pthis.config.put("google_order", orders);
		google.m_OnConsumeMultiFinishedListener.onConsumeMultiFinished(Arrays.asList(p), Arrays.asList(new IabResult(6, "error")));
		assertTrue(cb.got.isEmpty() && orders.has("GPA.1"));
		google.m_OnConsumeMultiFinishedListener.onConsumeMultiFinished(Arrays.asList(p), Arrays.asList(new IabResult(8, "not owned")));
		JSONObject r = cb.got.get(0);
		assertEquals("{\"op\":\"pay_result\",\"paycode\":\"p1\",\"type\":\"google_plugins\",\"ret\":0,\"signedData\":\"sd\",\"signature\":\"sig\",\"data\":\"{\\\"orderId\\\":\\\"GPA.1\\\",\\\"productId\\\":\\\"p1\\\"}\"}", r.toString());
		assertFalse(orders.has("GPA.1"));
	}
}
