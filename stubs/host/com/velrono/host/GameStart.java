// The start command's run (mvn -q test -Dtest=GameStart): the Android system's part of starting the
// game under Robolectric, with the Ralletec server stand-in up; it prints what happened.
package com.velrono.host;

import android.content.Intent;

import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.Module;
import com.ralletec.server.RalletecServer;
import com.velrono.lol.MyTools;
import com.velrono.sdk.TGService;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		RalletecServer.start();
		AndroidHost.launch();
		System.out.println("app name: " + MyTools.AppName);
		System.out.println("engine received: " + ShadowCocos2dLua.calls);
		Intent tg = AndroidHost.nextStarted(TGService.class);
		AndroidHost.startService(TGService.class, tg);
		System.out.println("TGService started with app=" + tg.getStringExtra("app") + " debug=" + tg.getBooleanExtra("debug", true));
		System.out.println("SDK service: start_app " + (Module.pthis.client != null ? "handled" : "not handled"));
		for (IPlugin p : Module.getPluginsManager().getAllPlugin())
			System.out.println("SDK plugin loaded: " + new JSONObject(p.getInfo()).getString("name"));
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("sdk"))
			if (l.msg.contains("left out"))
				System.out.println("SDK " + l.msg.substring(l.msg.indexOf("plugin ")));
		RalletecServer.stop();
	}
}
