package com.ralletec.rcsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Takes the game's requests (what 1, a JSON string) and hands them to Module with a copy of the
 * Message as the reply, since the original is recycled after this call.
 */
public class ServerHandler extends Handler {
	public ServerHandler(Context context) {
		super(context.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1)
			return;
		try {
			Module.pthis.dispatch(new JSONObject((String) msg.obj), Message.obtain(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
