/*
 * Bridges the host SDK's plugin calls to the CodaPayments SDK for in-app purchases. The shared
 * static fields client_src and client_reply hold one pending payment. pay fills them and starts
 * the checkout. Later, handleResult or handleClose (as the PaymentResultHandler) turns the outcome
 * into a "pay_result" JSON message and sends it to the stored reply target. login, share and req
 * always answer "not supported" with ret -1, and the lifecycle hooks do nothing.
 */
package com.ralletec.rcsdk.plugins;

import com.codapayments.sdk.CodaSDK;
import com.codapayments.sdk.interfaces.PaymentResultHandler;
import com.codapayments.sdk.model.ItemInfo;
import com.codapayments.sdk.model.PayInfo;
import com.codapayments.sdk.model.PayResult;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoDa_Plugin  implements IPlugin,PaymentResultHandler
{
	/**
	 * Static, so only one payment can be pending across all instances: a second pay call replaces
	 * the first one's request and reply target.
	 */
	static Object client_reply;
	static JSONObject client_src;
	/**
	 * Cache for getInfo; if building the JSON throws, the previous value (null on the first call)
	 * is returned.
	 */
	String info;
	
	/**
	 * Advertises the plugin name and that "pay" is the only supported operation.
	 */
	public String getInfo() {
		try {
			JSONObject jsb = new JSONObject();
			jsb.put("name", "coda_plugins");
			jsb.put("version", "0.0.1");
			jsb.put("url", "http://123456");
			jsb.put("file", "test.jar");
			JSONArray support= new JSONArray();
			support.put("pay");
			jsb.put("support", support);
			info = jsb.toString();	
		} catch (Exception e) {
		}
		return info;
	}
	
	public void onNewIntent(JSONObject src, Object reply)
	{
	}
    
	/**
	 * Login is not offered by this plugin, so the caller is answered at once with ret -1 and an
	 * error text.
	 */
	public void login(JSONObject src, Object reply) {
		try {

    		JSONObject ret = new JSONObject();
    		ret.put("op", "login");
    		ret.put("type", "coda_plugins");
    		ret.put("error", "not support");
    		ret.put("ret", -1);
    		service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {
		}
	}

	/**
	 * Called by the Coda SDK with the payment outcome; does nothing unless pay has stored a
	 * pending request.
	 */
	public  void handleResult(PayResult result)//购买回调
	{
		
		debug.out("handleResult" + result.toString());
		
		try
		{
			if(client_src != null && client_reply != null)
			{
				// Result code 0 is treated as a successful purchase; any other code is answered
				// with ret -2.
				if(result.getResultCode() == 0 )
				{
		    		JSONObject ret = new JSONObject();
		    		ret.put("op", "pay_result");
		    		// Copies every field of the original request except op, type and ret. For
		    		// example, {"op":"pay","type":3,"paycode":"P1","orderId":"A7"} yields paycode
		    		// and orderId unchanged, with type replaced by "coda_plugins".
		    		Iterator iter = client_src.keys(); 
		    		while (iter.hasNext()) { //还没有读取到结尾
		    			String key = (String) iter.next(); 
		    			if(key.equals("op") ||
		    					key.equals("type") ||
		    					key.equals("ret"))
		    				continue;
		    			ret.put(key, client_src.get(key));
		    		}
		    		ret.put("type", "coda_plugins");
		    		ret.put("txnid", result.getTxnId());
		    		ret.put("totalprice", result.getTotalPrice());
		    		ret.put("ret", 0);
		    		ret.put("orderid", result.getOrderId());
		    		// Success goes through Ralletec_plugins.notify_message and then clears the
		    		// pending state, so a later callback for the same payment is ignored.
		    		Ralletec_plugins.pthis.notify_message(client_src, client_reply, ret);
		    		client_src = null;
		    		client_reply = null;
				}
				else
				{
					JSONObject ret = new JSONObject();
		    		ret.put("op", "pay_result");
		    		Iterator iter = client_src.keys(); 
		    		while (iter.hasNext()) { //还没有读取到结尾
		    			String key = (String) iter.next(); 
		    			if(key.equals("op") ||
		    					key.equals("type") ||
		    					key.equals("ret"))
		    				continue;
		    			ret.put(key, client_src.get(key));
		    		}
		    		ret.put("totalprice", result.getTotalPrice());
		    		ret.put("txnid", result.getTxnId());
		    		ret.put("type", "coda_plugins");
		    		ret.put("ret", -2);
		    		ret.put("orderid", result.getOrderId());
		    		// Failure is answered directly through service_callback with code -2;
		    		// client_src and client_reply stay set on this path.
		    		service_callback.callback(client_reply, ret.toString(),ret.getInt("ret"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same message building as handleResult, applied when the Coda payment screen closes, and it
	 * also logs the stored request.
	 */
	public  void handleClose(PayResult result)//关闭回调
	{
		
		debug.out("handleClose" + result.toString());
		
		try
		{
			if(client_src != null && client_reply != null)
			{
				debug.out("client_src=" + client_src.toString());
				if(result.getResultCode() == 0 )
				{
		    		JSONObject ret = new JSONObject();
		    		ret.put("op", "pay_result");
		    		Iterator iter = client_src.keys(); 
		    		while (iter.hasNext()) { //还没有读取到结尾
		    			String key = (String) iter.next(); 
		    			if(key.equals("op") ||
		    					key.equals("type") ||
		    					key.equals("ret"))
		    				continue;
		    			ret.put(key, client_src.get(key));
		    		}
		    		ret.put("type", "coda_plugins");
		    		ret.put("txnid", result.getTxnId());
		    		ret.put("totalprice", result.getTotalPrice());
		    		ret.put("ret", 0);
		    		ret.put("orderid", result.getOrderId());
		    		Ralletec_plugins.pthis.notify_message(client_src, client_reply, ret);
		    		client_src = null;
		    		client_reply = null;
				}
				else
				{
					JSONObject ret = new JSONObject();
		    		ret.put("op", "pay_result");
		    		Iterator iter = client_src.keys(); 
		    		while (iter.hasNext()) { //还没有读取到结尾
		    			String key = (String) iter.next(); 
		    			if(key.equals("op") ||
		    					key.equals("type") ||
		    					key.equals("ret"))
		    				continue;
		    			ret.put(key, client_src.get(key));
		    		}
		    		ret.put("totalprice", result.getTotalPrice());
		    		ret.put("txnid", result.getTxnId());
		    		ret.put("type", "coda_plugins");
		    		ret.put("ret", -2);
		    		ret.put("orderid", result.getOrderId());
		    		service_callback.callback(client_reply, ret.toString(),ret.getInt("ret"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Stores the request and reply target before calling the SDK, because the outcome arrives
	 * later through handleResult or handleClose.
	 */
	public void pay(JSONObject src, Object reply) {
		try
		{
			client_reply = reply;
			// Parsing the string form gives a separate object, so later changes to src do not
			// alter the stored request.
			client_src = new JSONObject(src.toString());
	    	CodaSDK codepay = CodaSDK.getInstance(Sdk.act,CoDa_Plugin.class);   

	    	// The request's "type" field is the item type here, cut to a short (for example, 70000
	    	// becomes 4464). Its value is replaced in the reply.
	    	short type = (short)src.optInt("type", 0);

	    	ArrayList<ItemInfo> profile = new ArrayList<ItemInfo>();			
			// paycode is required. If it is missing, getString throws, and the catch below answers
			// ret -1 and clears client_src and client_reply.
			profile.add(new ItemInfo(
					src.getString("paycode"),
					src.optString("name", ""),
					src.optDouble("price", 0), type));
			/*
			 * Payment information:
			 * 1) CODA key
			 * 2) Order ID
			 * 3) Country Code
			 * 4) Currency Code
			 * 5) coda_env
			 * 6) profile for item.
			 */
	    	debug.out("coda_key set=" + src.has("coda_key"));
			// The key from the request takes precedence, then the service config, then an empty
			// string. orderId, countrycode, currencycode and coda_env are required, and a missing
			// one throws into the catch below.
			PayInfo payinfo = new PayInfo(
					 src.optString("coda_key", service.pthis.config.optString("coda_key", "")),
					src.getString("orderId"), (short)src.getInt("countrycode"), (short)src.getInt("currencycode"),
					src.getString("coda_env"), profile
			);
			
		    /*
			 * Set payment info and execute CODA SDK
			 */
		    codepay.pay(payinfo);		
		}
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    	// The fixed error reply carries no request fields, because the failure may have
	    	// happened before they were read.
	    	service_callback.callback(reply, "{\"op\":\"pay_result\",\"type\":\"coda_plugins\",\"ret\":-1}", -1);
	    	client_src = null;
	    	client_reply = null;
	    }
	}

	/**
	 * Sharing is not offered, so the caller always gets ret -1.
	 */
	public void share(JSONObject src, Object reply) {
		try {

    		JSONObject ret = new JSONObject();
    		ret.put("op", "share");
    		ret.put("type", "coda_plugins");
    		ret.put("ret", -1);
    		service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {
		}	}

	/**
	 * Generic requests are not offered, so the caller always gets ret -1.
	 */
	public void req(JSONObject src, Object reply) {
		try {
			
    		JSONObject ret = new JSONObject();
    		ret.put("op", "req");
    		ret.put("type", "coda_plugins");
    		ret.put("ret", -1);
    		service_callback.callback(reply, ret.toString(), -1);
		} catch (Exception e) {
		}	}
	
	public void onResume(JSONObject src,Object reply)
	{
	}
	public void onPause(JSONObject src,Object reply)
	{
	}
	public void onDestroy(JSONObject src,Object reply)
	{
	}
	public void onActivityResult(JSONObject src, Object reply) {
	}
}
