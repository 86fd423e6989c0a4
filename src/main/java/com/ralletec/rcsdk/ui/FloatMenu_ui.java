/*
 * Shows a web page full screen for the floating menu in a Cordova activity. onCreate stores the
 * instance and the "url" and "src" extras in static fields, then calls Load_floatMenu.
 * Load_floatMenu registers a floating-view plugin and loads the stored url. The other overrides
 * only log and then delegate to CordovaActivity.
 */
package com.ralletec.rcsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.ui.plugins.FloatingViewUi_Plugin;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginEntry;

public class FloatMenu_ui extends CordovaActivity {

	public static FloatMenu_ui pthis;
	public static String url;
	public static String src;
	public static Object reply;
	/**
	 * This empty override replaces the base behaviour, so this activity never shows a spinner
	 * dialog.
	 */
	@Override
	public void spinnerStart(String tile,String content){
		
	};
	 @Override
	public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 pthis=this;
		 // init() sets up appView, which clearCache and Load_floatMenu use afterwards.
		 super.init();
		 getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 appView.clearCache(true);
		 // The launching intent must carry extras; with no bundle, getString throws
		 // NullPointerException.
		 Bundle bundle = getIntent().getExtras();
		 url=bundle.getString("url");
		 src=bundle.getString("src");
	
		 runOnUiThread(new Runnable() {
          
            @Override
            public void run() {
            
                Load_floatMenu();
           
            }
        });
	 }
	
	 public void Load_floatMenu(){
		 FloatingViewUi_Plugin pfloatingViewUi_Plugin =new FloatingViewUi_Plugin();
		 // The plugin is initialized with this activity and web view before it is added, so page
		 // script can reach it under the service name "ralletec_floatingView".
		 pfloatingViewUi_Plugin.initialize(this, appView);
		 appView.pluginManager.addService(new PluginEntry("ralletec_floatingView", pfloatingViewUi_Plugin));
		 
		 // The page is loaded last, so the plugin service already exists when its script runs.
		 super.loadUrl(url);
	 }
	 
	 
	@Override
  	public void onDestroy(){
  		super.onDestroy();
  	}
	
	
	@Override
	public void onPause (){
		debug.out("Ralletec_ui onPause");
		super.onPause();
	}
	@Override
	public void onResume(){
		debug.out("Ralletec_ui onResume");
		super.onResume();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent intent){
		debug.out("Ralletec_ui"+"    onActivityResult===========");
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
