package com.ralletec.rcsdk.core;

import android.os.Message;

/**
 * Answers a request: a Message reply gets what 0 with the JSON sent to its replyTo, a
 * callback_interface gets callback_fun, null gets nothing.
 */
public class service_callback {
	public static void callback(Object reply, String json, int ret) {
		try {
			if (reply instanceof Message) {
				((Message) reply).replyTo.send(Message.obtain(null, 0, json));
			} else if (reply instanceof callback_interface) {
				((callback_interface) reply).callback_fun(json, ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
