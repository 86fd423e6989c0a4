/*
 * Default module: init gives a null Messenger, fixed version, quit does nothing.
 */
package com.ralletec.rcsdk.core;

import android.content.Context;
import android.os.Messenger;

public class IModule {
	public Messenger init(Context ctx) {
		return null;
	}
	public String getVersion() {
		return "0.0.1";
	}
	public void quit() {
		
	}
}
