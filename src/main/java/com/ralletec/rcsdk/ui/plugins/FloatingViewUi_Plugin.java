/*
 * A Cordova plugin through which the floating-menu web page drives the SDK. The three show actions
 * forward to FloatViewMainUi_plugin.showfloatView, get_src and get_list return Ralletec_ui.src
 * data, and http_post runs on Cordova's thread pool and answers later. Every call first stops the
 * Ralletec_ui spinner, and "loop" just succeeds.
 */
package com.ralletec.rcsdk.ui.plugins;

import android.content.Context;
import android.util.Log;

import com.ralletec.rcsdk.core.PluginsManager;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.plugins.FloatingView_Plugin;
import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.ralletec.rcsdk.utils.Http;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatingViewUi_Plugin extends CordovaPlugin{
	
	private static Context mContext;
	private static String type;
	
	FloatingView_Plugin plugin;

    /**
     * Looks up the plugin by name when a manager exists; otherwise the field stays null.
     */
    public FloatingViewUi_Plugin() {
		PluginsManager pm = com.ralletec.rcsdk.core.Module.getPluginsManager();
		if(pm != null){
			plugin = (FloatingView_Plugin) pm.getPluginByName("floatingview_plugins");
		}
		
        mContext = service.pthis;
    }
    
    @Override
    public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
    	Log.i("floattest","floattest action="+action);
		if (Ralletec_ui.pthis != null) // null while no Ralletec_ui opened in this run (a FloatMenu_ui page)
			Ralletec_ui.pthis.spinnerStop();
        try {
	        // Every branch except http_post answers or returns inside this block, so only
	        // http_post reaches the asynchronous post below.
	        if(!action.equals("loop")){
	        if(action.equals("showPersonal_Center")){	
	        	FloatViewMainUi_plugin.showfloatView("showPersonal_Center");
	        	callbackContext.success();
				
	        }
	        else if(action.equals("showRecharge")){
	        	 FloatViewMainUi_plugin.showfloatView("showRecharge");
	        	callbackContext.success();
				
	        }
	        else if(action.equals("showHelplist")){
	        	FloatViewMainUi_plugin.showfloatView("showHelplist");
	        	callbackContext.success();
				
	        }
	        else if ("get_src".equals(action)) {		
				JSONObject ret = new JSONObject();							
				ret.put("ret", 0);
				ret.put("data", new JSONObject(Ralletec_ui.src));
				ret.put("ralletec_u_ppid", service.pthis.config.getLong("ralletec_u_ppid"));
				ret.put("ralletec_cpid", service.pthis.config.getString("ralletec_cpid"));
				ret.put("appid",  service.pthis.config.optString("appid", "rix"));
				ret.put("language",  getCurLanguage());
				callbackContext.success(ret);
	        } 
	        else if ("get_list".equals(action)) {		
				JSONObject ret = new JSONObject();
				ret.put("ret", 0);
				ret.put("data", new JSONObject(Ralletec_ui.src));
				callbackContext.success(ret);
	        } 
	        else if (!"http_post".equals(action)) {
	        	return false; // Cordova answers the page INVALID_ACTION
	        }
	        } else {
	        	callbackContext.success();
	        }
	        // The method returns true at once; the callback later receives the raw response string
	        // or an "exception ..." message.
	        if ("http_post".equals(action)) {			
				final JSONObject data = args.getJSONObject(0);
				cordova.getThreadPool().execute(new Runnable() {
					public void run() {
	    		       try {
	    		    	   String url= data.getString("url");
	    		    	   Log.i("floattest", "floattest url="+url);
	    		    	  String params=data.getString("params");
	    		    	   String ret_s=Http.http_post(url,params);
	    		    	   callbackContext.success(ret_s);
	    		        } catch (Exception e) {
	    		            callbackContext.error("exception "
	    		                    + e.toString());
	    		            debug.out("System download thread exception "
	    		                    + e.toString());
	    		        }
	    			}
	    		});
			}
	    	
		} catch (Exception e) {
			// Any failure on this thread answers "error" and still returns true.
			callbackContext.error("error");
		}
        return true;
	}
     
    
    
    /**
     * Returns the language code of the current configuration locale, such as "en".
     */
    public String getCurLanguage(){
    	Locale locale = service.pthis.getResources().getConfiguration().locale; 
    	return locale.getLanguage();
    }
   
  
}
