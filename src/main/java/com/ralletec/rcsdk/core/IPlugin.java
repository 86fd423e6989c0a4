/*
 * Contract that every plugin implements: getInfo returns a JSON string that PluginsManager parses
 * for a "name" and a "support" array, and each action or lifecycle call receives a JSON request
 * plus an opaque reply object.
 */
package com.ralletec.rcsdk.core;

import org.json.JSONObject;

public interface IPlugin {
	public String getInfo();
	public void login(JSONObject requst,Object reply);  
	public void pay(JSONObject requst,Object reply);
	public void share(JSONObject requst,Object reply);
	public void req(JSONObject requst,Object reply);
	public void onActivityResult( JSONObject request,Object common_reply);	
	public void onNewIntent( JSONObject request,Object common_reply);
	public void onResume( JSONObject request,Object common_reply);
	public void onPause( JSONObject request,Object common_reply);
	public void onDestroy( JSONObject request,Object common_reply);		
}
