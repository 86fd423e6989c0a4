/*
 * Sets up the module side of the service: init builds a ServerHandler, wraps it in the Messenger
 * it returns, and starts a Module; quit shuts that Module down and needs a prior init.
 */
package com.ralletec.rcsdk.core;

import android.content.Context;
import android.os.Messenger;

import com.ralletec.rcsdk.debug.debug;

public class R_Module extends IModule {
	static ServerHandler serverhandler = null;
	static Messenger messenger = null;
    static Module module = null;

    public Messenger init(Context context)
    {
    	debug.out("R_Module.init");
    	serverhandler = new ServerHandler(context);
    	messenger = new Messenger( serverhandler );
    	module = new Module( context );
    	module.init();
    	return messenger;
    }
    
    public String getVersion(){
    	return "3.0.0";
    }
    
    public void quit()
    {
    	debug.out("R_Module.quit");
    	module.quit();
    	module = null;
    }
}
