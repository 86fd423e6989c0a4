/*
 * Logs messages to logcat tagged with the current process id, and can also append them to a file.
 * Each call reads the shared service instance and its config to decide whether to write the file.
 */
package com.ralletec.rcsdk.debug;

import android.util.Log;

import com.ralletec.rcsdk.core.service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class debug {
	
	final public static String Tag="sdk";
	
	/**
	 * Always logs to logcat. Also appends to files/ralletec/debug.log when the service instance has
	 * a config with debug_to_file true.
	 */
	public static void out(String msg){
		if (service.DEBUG)
			Log.d(Tag, "process id=" + android.os.Process.myPid()+":"+msg);
		else
			Log.d(Tag, "process id=" + android.os.Process.myPid()+":"+msg);
		// Until the service instance and its config exist, messages reach logcat only.
		if (service.pthis==null||service.pthis.config==null){
			return;
		}
		try {
			if (service.pthis.config.optBoolean("debug_to_file",false)){
    			File f =new File(service.pthis
    					.getFilesDir()+"/ralletec/debug.log");
				// The FileWriter opens in append mode, so each call adds one line, without the
				// process id prefix.
				PrintWriter out = new PrintWriter(new BufferedWriter(
						new FileWriter(
								f.getAbsolutePath(),	true)));
				out.println(msg);
				out.close();
			}
		} catch (Exception e) {
			// File errors are printed and swallowed, so out never throws.
			e.printStackTrace();
		}
	}
}
