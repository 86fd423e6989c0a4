/*
 * Passes web page actions to the Facebook_Plugin found as "facebook_plugins" in Module's
 * PluginsManager. execute first answers each known action with {"ret":0}. It then forwards login,
 * pay and req with the request in Ralletec_ui.src, and share with the first action argument. Each
 * passes Ralletec_ui.reply as the result target, and the hosting activity is then finished. Pay
 * and share run on the UI thread and report a failure to reply themselves.
 */
package com.ralletec.rcsdk.ui.plugins;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.ralletec.rcsdk.core.Module;
import com.ralletec.rcsdk.core.PluginsManager;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.plugins.Facebook_Plugin;
import com.ralletec.rcsdk.ui.Ralletec_ui;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUi_plugins extends CordovaPlugin {
    Facebook_Plugin plugin = null;
    
    
    public FacebookUi_plugins() {
        PluginsManager manager = Module.getPluginsManager();
        // Without a manager, plugin stays null. Forwarding actions then throw, and the catch
        // answers with JSON_EXCEPTION.
        if (manager == null) return;
        plugin = (Facebook_Plugin) manager.getPluginByName("facebook_plugins");      
    }
    
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds this plugin. Messages
     * it gets are only logged.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            debug.out("msg.obj=" + msg.obj);
        }
    };
    
    /**
     * Messages sent through this messenger reach the handler above.
     */
    final Messenger messenger = new Messenger(handler);
    
    @Override
    public boolean execute(final String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean rs = false;
        try {
            // "loop" only answers ret 0 and forwards nothing.
            if (action.equals("loop")) {

  
            
                JSONObject resp = new JSONObject();
                resp.put("ret", 0);
                callbackContext.success(resp);
            }
            else if (action.equals("login")) {
                JSONObject resp = new JSONObject();
                resp.put("ret", 0);
                callbackContext.success(resp);
                // Login reads its request from Ralletec_ui.src, not from args.
                plugin.login(new JSONObject(Ralletec_ui.src),Ralletec_ui.reply);
                cordova.getActivity().finish();

            
            }
            else if (action.equals("pay")) {
                JSONObject resp = new JSONObject();
                resp.put("ret", 0);
                callbackContext.success(resp);  
                // Pay is posted to the UI thread. If it throws, reply gets
                // {"op":"pay_result","type":"facebook_plugins","ret":-1} with code -1. finish is
                // requested right after posting.
                cordova.getActivity().runOnUiThread(new Runnable() {               
                    @Override
                    public void run() {
                        try {
                            
                            plugin.pay(new JSONObject(Ralletec_ui.src) ,Ralletec_ui.reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                            service_callback.callback(Ralletec_ui.reply, "{\"op\":\"pay_result\",\"type\":\"facebook_plugins\",\"ret\":-1}", -1);
                        }
                    }
                });
                cordova.getActivity().finish();
              
            }
            else if (action.equals("share")) {
                JSONObject resp = new JSONObject();
                resp.put("ret", 0);
                callbackContext.success(resp);  
                cordova.getActivity().runOnUiThread(new Runnable() {               
                    @Override
                    public void run() {
                        try {
                            // The first argument is read inside the runnable. A missing or
                            // non-object argument throws JSONException there, which is reported as
                            // a share failure with ret -1.
                            final JSONObject data = args.getJSONObject(0);
                            plugin.share(data , Ralletec_ui.reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                            service_callback.callback(Ralletec_ui.reply, "{\"op\":\"share\",\"type\":\"facebook_plugins\",\"ret\":-1}", -1);
                        }
                    }
                });
                cordova.getActivity().finish();
              
            }       
            else if (action.equals("req")) {           
                JSONObject resp = new JSONObject();
                resp.put("ret", 0);
                callbackContext.success(resp);
                // Req, like login, uses Ralletec_ui.src and runs on the calling thread before
                // finish.
                plugin.req(new JSONObject(Ralletec_ui.src) ,Ralletec_ui.reply);
                cordova.getActivity().finish();
            }                
            // rs is true for any action that did not throw, including unknown ones that got no
            // answer.
            rs = true;
        }
        catch (Exception ee) {
            ee.printStackTrace();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
        return rs;
    }
}
