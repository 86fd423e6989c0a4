/*
 * Bridges the plugin interface to the Mimopay payment library, and pay is the only operation that
 * does real work. pay reads the user, order and merchant fields from the request and falls back to
 * service.pthis.config for keys and switches. It then builds one Mimopay object with an anonymous
 * result listener and starts one payment flow, chosen by paymentid and the quite flag. Results
 * arrive later through that listener and go to Ralletec_plugins.pthis.notify_message as op
 * pay_result, carrying the request's own fields. login, share and req answer at once through
 * service_callback with ret -1, and the lifecycle hooks do nothing.
 */
package com.ralletec.rcsdk.plugins;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;
import com.mimopay.merchant.Merchant;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIMO_Plugin implements IPlugin {

	/**
	 * Cached JSON text of the plugin description; getInfo rebuilds and overwrites it on each call.
	 */
	String info;

	
	@Override
	public String getInfo() {
		// A JSON failure is swallowed, so the previously cached info is returned, which is null if
		// no call has succeeded yet; only pay is advertised.
		try {
			JSONObject json = new JSONObject();
			json.put("name", "mimo_plugins");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray array = new JSONArray();
			array.put("pay");
			json.put("support", array);
			info = json.toString();
		} catch (Exception e) {
		}
		return info;
	}

	@Override
	public void onNewIntent(JSONObject src, Object reply) {

	}

	@Override
	public void login(JSONObject src, Object reply) {
		// Answers synchronously with ret -1 and an error text; if building the reply throws,
		// nothing is sent.
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", "login");
			ret.put("type", "mimo_plugins");
			ret.put("error", "not support");
			ret.put("ret", -1);
			service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {

		}
	}

	/**
	 * Starts a Mimopay payment from src and reports through Ralletec_plugins.pthis.notify_message
	 * with op "pay_result". mimopay_merchant_code, mimo_paycode and paymentid are required. If any
	 * is absent, the inner catch sends ret -1.
	 */
	@Override
	public void pay(final JSONObject src, final Object reply) {
		try{
			try {
				// Example: no userid in src and a config udid of abc gives user_id abc; both empty
				// leaves 000000; a non-empty src userid wins over config.
				String user_id = "000000";
				if ("".equals(src.optString("userid", ""))) {
					if (!"".equals(service.pthis.config.optString("udid", ""))) {
						user_id = service.pthis.config.getString("udid");
					}
				} else {
					user_id = src.getString("userid");
				}
				
				// getString throws for a missing merchant code or paycode, which jumps to the
				// inner catch that reports ret -1 with the exception text.
				String merchant_code = src.getString("mimopay_merchant_code");
				String mimo_paycode = src.getString("mimo_paycode");
				
				String orderid = src.optString("orderid", "");
				
				// Each key is looked up in src, then config, then an empty string, and passed
				// through Merchant.get with true for staging and false for gateway; if either call
				// throws, the exception is only printed, any key not yet set stays null, and the
				// payment still proceeds.
				String secretkeystaging = null;
				String secretkeygateway = null;
				try {
					secretkeystaging = Merchant.get(true, src.optString("mimo_secretkeystaging", service.pthis.config.optString("mimo_secretkeystaging", "")));
					secretkeygateway = Merchant.get(false, src.optString("mimo_secretkeygateway", service.pthis.config.optString("mimo_secretkeygateway", "")));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Currency defaults to IDR when src has none.
				String mimo_currency = src.optString("mimo_currency", "IDR");
				
				// Reads the key spelled quite; true selects the execute overloads that take
				// channel, code or amount arguments straight from src.
				boolean mQuietMode = src.optBoolean("quite", false);
				
				debug.out("merchantCode=" + merchant_code);
				Mimopay mimopay = new Mimopay(service.pthis.getApplicationContext(), user_id, merchant_code,
						mimo_paycode, orderid, secretkeystaging, secretkeygateway, mimo_currency,
						new MimopayInterface() {

							@Override
							public void onReturn(String info, ArrayList<String> params) {
								// Every src key except op, type and ret is copied into the result,
								// so the caller gets its own order fields back alongside the
								// outcome.
								try {
									JSONObject ret = new JSONObject();
									ret.put("op", "pay_result");
									ret.put("type", "mimo_plugins");
									
									Iterator<String> keys = src.keys();
									while (keys.hasNext()) {
										String key = keys.next();
										if (key.equals("op") || key.equals("type")
												|| key.equals("ret"))
											continue;
										ret.put(key, src.get(key));
									}
									debug.out("info====" + info);
									// On SUCCESS all params go into data; ret is 0 unless the
									// second param equals FAILED, so params [x, FAILED] gives ret
									// -3.
									if ("SUCCESS".equals(info)) {
										JSONArray data = new JSONArray();
										boolean flag = true;
										for (int i = 0; i < params.size(); i++) {
											data.put(params.get(i));
											if (i == 1
													&& "FAILED".equals((params
															.get(i))))
												flag = false;
										}
										ret.put("ret", flag ? 0 : -3);
										ret.put("data", data);
										Ralletec_plugins.pthis.notify_message(src,
												reply, ret);
									} else if ("ERROR".equals(info)) {
										// ERROR maps to ret -1, with the params listed under error
										// rather than data.
										ret.put("ret", -1);
										JSONArray data = new JSONArray();
										for (int i = 0; i < params.size(); i++) {
											data.put(params.get(i));
										}
										ret.put("error", data);
										Ralletec_plugins.pthis.notify_message(src,
												reply, ret);
									} else if ("FATALERROR".equals(info)) {
										// FATALERROR maps to ret -2 in the same form; an info
										// value other than these three sends no result at all.
										ret.put("ret", -2);
										JSONArray data = new JSONArray();
										for (int i = 0; i < params.size(); i++) {
											data.put(params.get(i));
										}
										ret.put("error", data);
										Ralletec_plugins.pthis.notify_message(src,
												reply, ret);
									}
								} catch (Exception e) {
									// An exception while building the result is only printed, so
									// the caller receives nothing for that payment.
									e.printStackTrace();
								}
							}
						});
				
				// src overrides config for both switches; mimopay_debug defaults to false and
				// mimopay_develop to true, and both are applied before any execute call starts a
				// flow.
				boolean mimo_debug = src.optBoolean("mimopay_debug", service.pthis.config.optBoolean("mimopay_debug", false));
				boolean mimo_develop = src.optBoolean("mimopay_develop", service.pthis.config.optBoolean("mimopay_develop", true));
				
				mimopay.enableLog(mimo_debug);
				debug.out("mimopay_debug==" + mimo_debug);
				mimopay.enableGateway(mimo_develop);

				// A missing paymentid throws into the inner catch. In quite mode, TOPUP and ATM
				// need channel and code, and the airtime flows need amount, phonenumber and
				// autosendsms; XLHRN alone falls back to an empty code. A paymentid matching no
				// branch in either mode starts nothing and sends no reply.
				String paymentid = src.getString("paymentid");
				if (mQuietMode) {
					if ("TOPUP".equals(paymentid)) {
						String paymentchannel = src.getString("channel");
						String pay_code = src.getString("code");
						mimopay.executeTopup(paymentchannel, pay_code);
					} else if ("ATM".equals(paymentid)) {
						String paymentchannel = src.getString("channel");
						String pay_code = src.getString("code");
						mimopay.executeATMs(paymentchannel, pay_code);
					} else if ("UPOINT".equals(paymentid)) {
						String amount = src.getString("amount");
						String phonenumber = src.getString("phonenumber");
						boolean autosend =  src.getBoolean("autosendsms");
						mimopay.executeUPointAirtime(amount, phonenumber, autosend);
					}  else if ("XLHRN".equals(paymentid)) {
						String code =  src.optString("code", "");
						mimopay.executeXLHrn(code);
					}  else if ("XLAIRTIME".equals(paymentid)) {
						String amount = src.getString("amount");
						String phonenumber = src.getString("phonenumber");
						boolean autosend =  src.getBoolean("autosendsms");
						mimopay.executeXLAirtime(amount, phonenumber, autosend);
					}  else if ("MAXIS".equals(paymentid)) {
						String amount = src.getString("amount");
						String phonenumber = src.getString("phonenumber");
						boolean autosend =  src.getBoolean("autosendsms");
						mimopay.executeMPointAirtime(amount, phonenumber, autosend);
					}  else if ("DIGI".equals(paymentid)) {
						String amount = src.getString("amount");
						String phonenumber = src.getString("phonenumber");
						boolean autosend =  src.getBoolean("autosendsms");
						mimopay.executeDPointAirtime(amount, phonenumber, autosend);
					}
				} else {
					// Outside quite mode only TOPUP and ATM read an optional channel, using the
					// no-argument overload when it is empty; XL appears only in this branch.
					if ("TOPUP".equals(paymentid)) {
						String paymentchannel = src.optString("channel", "");
						if("".equals(paymentchannel)){
							mimopay.executeTopup();
						}else{
							mimopay.executeTopup(paymentchannel);
						}
					} else if ("ATM".equals(paymentid)) {
						String paymentchannel = src.optString("channel", "");
						if("".equals(paymentchannel)){
							mimopay.executeATMs();
						}else{
							mimopay.executeATMs(paymentchannel);
						}
					} else if ("UPOINT".equals(paymentid)) {
						mimopay.executeUPointAirtime();
					}  else if ("XL".equals(paymentid)) {
						mimopay.executeXL();
					}  else if ("XLHRN".equals(paymentid)) {
						mimopay.executeXLHrn();
					}  else if ("XLAIRTIME".equals(paymentid)) {
						mimopay.executeXLAirtime();
					}  else if ("MAXIS".equals(paymentid)) {
						mimopay.executeMPointAirtime();
					}  else if ("DIGI".equals(paymentid)) {
						mimopay.executeDPointAirtime();
					}
				}
			}catch(Exception e){
				// Reports a start-up failure in the same pay_result shape as onReturn, with ret -1
				// and the exception text under error.
				e.printStackTrace();
				JSONObject ret = new JSONObject();
				ret.put("op", "pay_result");
				ret.put("type", "mimo_plugins");
				Iterator<String> keys = src.keys();
				while(keys.hasNext()) {
					String key = keys.next();
					if(key.equals("op") || key.equals("type") || key.equals("ret"))continue;
					ret.put(key, src.get(key));
				}
				ret.put("ret", -1);
				ret.put("error", e.toString());
				Ralletec_plugins.pthis.notify_message(src, reply, ret);
			}
		}catch(Exception e){
			// Catches failures while building that error report; they are only printed, and the
			// caller gets no reply.
			e.printStackTrace();
		}
	}

	@Override
	public void share(JSONObject src, Object reply) {
		// share and req answer synchronously with ret -1 and no error text.
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", "share");
			ret.put("type", "mimo_plugins");
			ret.put("ret", -1);
			service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {

		}
	}

	@Override
	public void req(JSONObject src, Object reply) {
		try {
			JSONObject ret = new JSONObject();
			ret.put("op", "req");
			ret.put("type", "mimo_plugins");
			ret.put("ret", -1);
			service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume(JSONObject src, Object reply) {
	}

	@Override
	public void onPause(JSONObject src, Object reply) {
	}

	@Override
	public void onDestroy(JSONObject src, Object reply) {
	}

	@Override
	public void onActivityResult(JSONObject src, Object reply) {
	}



}
