/*
 * Connects the SDK's pay requests to Google Play in-app billing through an IabHelper built from
 * keys in the shared service config. The constructor starts the helper's setup, and the setup
 * listener either publishes the instance in pthis or removes the plugin from Module.plugins. pay
 * launches a purchase flow, stores the completed purchase as a pending entry under "google_order"
 * in the config keyed by order id, then consumes it and reports a "pay_result" message through
 * Ralletec_plugins.pthis.notify_message. If consuming fails, consume re-queries the inventory on
 * the UI thread and consumes every owned purchase, reporting those still pending. Activity results
 * reach the helper only after setActivityResultCallback(this) has registered this plugin.
 */
package com.ralletec.rcsdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.plugins.google.IabHelper;
import com.ralletec.rcsdk.plugins.google.IabResult;
import com.ralletec.rcsdk.plugins.google.Inventory;
import com.ralletec.rcsdk.plugins.google.Purchase;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Google_Plugin implements IPlugin {

	/**
	 * Set only by login; pay and the listeners use their own src values, never this field.
	 */
	public JSONObject src = null;
	/**
	 * Overwritten by login and pay; the consume-all listener passes this field to notify_message,
	 * so it carries the reply of the latest of those calls.
	 */
	public Object reply = null;
	/**
	 * Stays null until setup succeeds and is cleared again if setup fails, so a non-null value
	 * means billing is usable.
	 */
	public static Google_Plugin pthis = null;
	String info;

	boolean setup_ok = false;

	/**
	 * On failure it unregisters "google_plugins", which must match the name getInfo advertises.
	 */
	IabHelper.OnIabSetupFinishedListener setuplistener = new IabHelper.OnIabSetupFinishedListener() {

		@Override
		public void onIabSetupFinished(IabResult result) {
			debug.out("onIabSetupFinished");
			if (!result.isSuccess()) {
				setup_ok = false;
				pthis = null;
				debug.out("googleplay init error close it");
				Module.plugins.removePlugin("google_plugins");
			} else {
				setup_ok = true;
				pthis = Google_Plugin.this;
				debug.out("result=" + result.toString());
				debug.out("2222 Google_Plugin init ok");
			}

		}
	};
	/**
	 * Created once in the constructor; every purchase, inventory query and consume call goes
	 * through it.
	 */
	IabHelper helper;

	public void onNewIntent(JSONObject src, Object msg) {

	}

	/**
	 * Rebuilds the descriptor on each call; if building throws, the previously cached info is
	 * returned, which is null on a first failing call.
	 */
	public String getInfo() {
		try {
			JSONObject plugins = new JSONObject();
			plugins.put("name", "google_plugins");
			plugins.put("version", "0.0.1");
			plugins.put("url", "http://123456");
			plugins.put("file", "test.jar");
			JSONArray support = new JSONArray();
			support.put("pay");
			plugins.put("support", support);
			this.info = plugins.toString();
		} catch (Exception ex) {
		}
		return info;
	}

	/**
	 * Needs service.pthis and its config to exist already; setup finishes asynchronously, so pay
	 * calls made before the listener runs meet a helper that is not yet set up.
	 */
	public Google_Plugin() {
		this.setup_ok = false;
		debug.out("Google_Plugin init 2222");
		this.helper = new IabHelper(service.pthis,
				service.pthis.config.optString("google_player_key", ""));
		boolean hasdebuglog = service.pthis.config.optBoolean(
				"google_player_debug_log", false);
		String tag = service.pthis.config.optString(
				"google_player_debug_log_tag", "ralletec_google_plugins");

		if (hasdebuglog) {
			// An empty configured tag uses the one-argument overload rather than passing an empty
			// tag on.
			if ("".equals(tag)) {
				this.helper.enableDebugLogging(hasdebuglog);
			} else {
				this.helper.enableDebugLogging(hasdebuglog, tag);
			}
		}

		helper.startSetup(setuplistener);

	}

	/**
	 * The stored reply is what later consume-all reports are sent with.
	 */
	public void login(JSONObject src, Object reply) {
		this.src = src;
		this.reply = reply;
		debug.out("Ralletec_plugins login++++++++++++++" + this.reply);
	}

	/**
	 * Cleared only when an inventory query finds no owned purchases.
	 */
	Thread thread = null;

	/**
	 * Pairs purchases.get(i) with results.get(i), so results must be at least as long as
	 * purchases; otherwise get throws and the catch ends the loop. Purchases with no pending entry
	 * in "google_order" are consumed without any message.
	 */
	IabHelper.OnConsumeMultiFinishedListener m_OnConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {

		@Override
		public void onConsumeMultiFinished(List<Purchase> purchases,
				List<IabResult> results) {
			try {
				for (int i = 0; i < purchases.size(); i++) {
					Purchase purchase = purchases.get(i);
					IabResult result = results.get(i);
					if (result.isSuccess()) {
						debug.out("onConsumeMultiFinished() success. purchase order is " + purchase.getOrderId());
						String order = purchase.getOrderId();
						// This is the same object pay stored in the config, so remove below edits
						// the config directly.
						JSONObject google_order = service.pthis.config.optJSONObject("google_order");
						if (google_order != null) {
							if (google_order.has(order)) {
								JSONObject orderinfo = google_order.getJSONObject(order);
								JSONObject src = orderinfo.getJSONObject("src");
								JSONObject ret = new JSONObject();
								ret.put("op", "pay_result");
								// Example: src {"op":"pay","paycode":"gem1","ret":5} yields
								// {"op":"pay_result","paycode":"gem1","type":"google_plugins","ret":0,...};
								// op, type and ret from src are never copied.
								Iterator<String> keys = src.keys();
								while (keys.hasNext()) {
									String key = keys.next();
									if (key.equals("op") || key.equals("type") || key.equals("ret")) {
										continue;
									}
									ret.put(key, src.get(key));
								}
								ret.put("type", "google_plugins");
								ret.put("ret", 0);
								String signedData = orderinfo.getString("signedData");
								String signature = orderinfo.getString("signature");
								ret.put("signedData", signedData);
								ret.put("signature", signature);
								ret.put("data", purchase.getOriginalJson());
								// Removed before notifying; the response-8 branch below notifies
								// first and removes afterwards.
								google_order.remove(order);
								Ralletec_plugins.pthis.notify_message(src, reply,
										ret);
								debug.out("onConsumeMultiFinished() JSON after consume is " + service.pthis.config.toString());
							}
						}
					} else {
						// Response code 8 is reported exactly like a success, with ret 0 and the
						// stored signedData and signature.
						if (result.getResponse() == 8) {
							String order = purchase.getOrderId();
							JSONObject google_order = service.pthis.config.optJSONObject("google_order");
							if (google_order != null) {
								if (google_order.has(order)) {
									JSONObject orderinfo = google_order.getJSONObject(order);
									JSONObject src = orderinfo.getJSONObject("src");
									JSONObject ret = new JSONObject();
									ret.put("op", "pay_result");
									Iterator<String> keys = src.keys();
									while (keys.hasNext()) {
										String key = keys.next();
										if (key.equals("op") || key.equals("type") || key.equals("ret")) {
											continue;
										}
										ret.put(key, src.get(key));
									}
									ret.put("type", "google_plugins");
									ret.put("ret", 0);
									String signedData = orderinfo.getString("signedData");
									String signature = orderinfo.getString("signature");
									ret.put("signedData", signedData);
									ret.put("signature", signature);
									ret.put("data", purchase.getOriginalJson());
									Ralletec_plugins.pthis.notify_message(src,
											reply, ret);
									google_order.remove(order);
									debug.out("onConsumeMultiFinished() JSON after consume is " + service.pthis.config.toString());
								}
							}
						}
						// Logged for every unsuccessful result, including code 8 after it has been
						// reported.
						debug.out("onConsumeMultiFinished() failure. purchase order is " + service.pthis.config.toString() + ". " + result);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Registers for activity results, then queries inventory; a failed query returns without
	 * reporting anything, and an empty one only clears thread.
	 */
	void consume_all() {
		debug.out("consume_all");
		try {
			Module.pthis.setActivityResultCallback(this);
			helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

				@Override
				public void onQueryInventoryFinished(IabResult result,
						Inventory inv) {
					helper.flagEndAsync();
					debug.out("consume_all onQueryInventoryFinished: "
							+ result.toString());
					if (result.isFailure()) {
						return;
					}
					List<Purchase> p = inv.getAllPurchases();
					debug.out(p.size() + " owned purchase found.");
					if (p.isEmpty()) {
						thread = null;
					} else {
						// getAllPurchases is called again here, not p, and the multi listener
						// handles each result.
						helper.consumeAsync(inv.getAllPurchases(),
								m_OnConsumeMultiFinishedListener);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when Sdk.act is null; otherwise consume_all runs on the UI thread.
	 */
	public void consume() {
		if (Sdk.act != null) {
			Sdk.act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					consume_all();
				}
			});
		}
	}

	/**
	 * Outcomes sent to the caller: ret -1 if the purchase fails or throws, ret 2 if consuming
	 * fails, ret 0 once consuming succeeds.
	 */
	public void pay(final JSONObject src, final Object reply) {
		try {
			Module.pthis.setActivityResultCallback(this);
			this.reply = reply;
			final Activity act = Sdk.act;

			// paycode takes priority; productId is read only when paycode is missing or empty.
			String paycode = src.optString("paycode", "");
			if ("".equals(paycode)) {
				paycode = src.optString("productId", "");
			}
			final String productId = paycode;

			final Object msg = reply;

			// Handed to the launch call; onActivityResult later passes the matching requestCode
			// back to the helper.
			final int requestcode = src.optInt("requestcode", 12345);

			final String extradata = src.optString("extradata", "");

			final String item_type = src.optString("item_type", "inapp");

			helper.flagEndAsync();
			final IabHelper.OnIabPurchaseFinishedListener listener = new IabHelper.OnIabPurchaseFinishedListener() {

				@Override
				public void onIabPurchaseFinished(IabResult result,
						final Purchase info) {
					try {
						if (info != null) {
							debug.out("google_plugin onIabPurchaseFinished "
									+ info.toString());
						}
						// Cleared once the purchase flow finishes so later activity results are
						// not routed here.
						Module.pthis.setActivityResultCallback(null);
						if (result.isSuccess()) {

							debug.out("Success: " + result.toString());
							final String signedData = info.getOriginalJson();
							final String signature = info.getSignature();
							debug.out("signedData: " + signedData);
							debug.out("signature: " + signature);
							// The pending-order key is the Play order id, as consume_all looks it up.
							// The same key is removed again once the consume succeeds.
							final String orderid = info.getOrderId();
							helper.flagEndAsync();
							// pending orders are kept in the config until they are consumed
							JSONObject config_order = service.pthis.config.optJSONObject("google_order");
							if (config_order == null) {
								config_order = new JSONObject();
								service.pthis.config.put("google_order", config_order);
							}
							final JSONObject google_order = config_order;
							JSONObject order = new JSONObject();
							order.put("src", src);
							order.put("signedData", signedData);
							order.put("signature", signature);
							google_order.put(orderid, order);
							
							helper.consumeAsync(info,new IabHelper.OnConsumeFinishedListener() {
								
								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									try {
										debug.out(result.toString());
										// Keeps the pending entry and retries via consume; if that
										// retry's consume succeeds, the multi listener sends ret
										// 0, so one order can produce a ret 2 message followed by
										// a ret 0 message.
										if (result.isFailure()) {
											JSONObject ret = new JSONObject();
											ret.put("op", "pay_result");
											Iterator<String> keys = src.keys();
											while (keys.hasNext()) {
												String key = keys.next();
												if (key.equals("op") || key.equals("type")|| key.equals("ret")){
													continue;
												}
												ret.put(key, src.get(key));
											}

											ret.put("signature", signature);
											ret.put("type", "google_plugins");
											ret.put("ret", 2);
											// The purchase's string form is sent as the error text
											// instead of the result text.
											ret.put("error", purchase.toString());
											Ralletec_plugins.pthis.notify_message(src, msg, ret);
											consume();
										}else{
											JSONObject ret = new JSONObject();
											ret.put("op", "pay_result");
											Iterator<String> keys = src.keys();
											while (keys.hasNext()) {
												String key = keys.next();
												if (key.equals("op")|| key.equals("type")|| key.equals("ret")) {
													continue;
												}
												ret.put(key, src.get(key));
											}
											ret.put("type", "google_plugins");
											ret.put("ret", 0);
											ret.put("signedData", signedData);
											ret.put("signature", signature);
											// Sent as a parsed object here, whereas the
											// consume-all listener sends the raw JSON string.
											ret.put("data",
													new JSONObject(purchase.getOriginalJson()));
											google_order.remove(orderid);
											Ralletec_plugins.pthis.notify_message(src, msg, ret);
										}									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							

						} else {
							// Nothing is stored in "google_order" on this path, so a later
							// consume_all will not report this product.
							JSONObject ret = new JSONObject();
							ret.put("op", "pay_result");
							Iterator<String> keys = src.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (key.equals("op")|| key.equals("type")|| key.equals("ret")) {
									continue;
								}
								ret.put(key, src.get(key));
							}

							ret.put("type", "google_plugins");
							ret.put("ret", -1);
							ret.put("error", result.toString());

							Ralletec_plugins.pthis.notify_message(src, msg, ret);

						}
					} catch (Exception e) {
						// Errors inside the listener are written to the module database together
						// with the whole config and returned via service_callback, not
						// notify_message.
						try {
							e.printStackTrace();
							JSONObject ret = new JSONObject();
							ret.put("op", "pay_result");
							Iterator<String> keys = src.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (key.equals("op")|| key.equals("type")|| key.equals("ret")) {
									continue;
								}
								ret.put(key, src.get(key));
							}
							ret.put("type", "google_plugins");
							ret.put("ret", -1);
							ret.put("error", e.toString());
							
							JSONObject log = new JSONObject(ret.toString());
							log.put("config", service.pthis.config);
							Module.pthis.write_db(log.toString());
							service_callback.callback(reply, ret.toString(), -1);
						} catch (Exception ex) {
						}
					}
				}
			};
			// "inapp" passes extradata or ""; "subs" uses the subscription launcher, adding
			// extradata only when it is non-empty; any other item_type is passed as the type to
			// launchPurchaseFlow.
			if ("inapp".equals(item_type)) {
				if ("".equals(extradata)) {
					helper.flagEndAsync();
					helper.launchPurchaseFlow(act, productId, "inapp", requestcode, listener,"");
				} else {
					helper.launchPurchaseFlow(act, productId, "inapp", requestcode, listener,extradata);
				}
			} else if ("subs".equals(item_type)) {
				if ("".equals(extradata)) {
					helper.flagEndAsync();
					helper.launchSubscriptionPurchaseFlow(act, productId,requestcode, listener);
				} else {
					helper.flagEndAsync();
					helper.launchSubscriptionPurchaseFlow(act, productId,requestcode, listener, extradata);
				}
			} else {
				helper.flagEndAsync();
				helper.launchPurchaseFlow(act, productId, item_type,requestcode, listener, extradata);
			}

		} catch (Exception ex) {
			// Mirrors the listener's error handling for exceptions raised while reading src or
			// launching the flow.
			try {
				JSONObject ret = new JSONObject();
				ret.put("op", "pay_result");
				Iterator<String> keys = src.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (key.equals("op")|| key.equals("type")|| key.equals("ret")) {
						continue;
					}
					ret.put(key, src.get(key));
				}
				ret.put("type", "google_plugins");
				ret.put("ret", -1);
				ret.put("error", ex.toString());
				
				JSONObject log = new JSONObject(ret.toString());
				log.put("config", service.pthis.config);
				Module.pthis.write_db( log.toString());
				service_callback.callback(reply, ret.toString(), -1);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Only logs; getInfo lists only "pay" as supported.
	 */
	public void share(JSONObject src, Object reply) {
		debug.out("Ralletec_plugins share++++++++++++++");

	}

	public void req(JSONObject src, Object reply) {
		debug.out("Ralletec_plugins req++++++++++++++");

	}

	/**
	 * The lifecycle hooks do nothing for this plugin.
	 */
	public void onResume(JSONObject src, Object reply) {

	}

	public void onPause(JSONObject src, Object reply) {

	}

	public void onDestroy(JSONObject src, Object reply) {
	}

	/**
	 * Expects src to hold requestCode and resultCode and amsg to be a Message whose bundle holds
	 * the result Intent under "data"; a failed cast or missing key is printed and dropped, so the
	 * helper never sees that result.
	 */
	public void onActivityResult(JSONObject src, Object amsg) {
		try {
			System.out.println("google_Plugin onActivityResult");
			Message msg = (Message) amsg;
			int requestCode = src.getInt("requestCode");
			int resultCode = src.getInt("resultCode");
			Intent data = (Intent) msg.getData().getParcelable("data");
			helper.handleActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
