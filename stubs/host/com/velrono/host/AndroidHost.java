// Stand-in for the Android system around the app under Robolectric. It does the system's part and
// no more: launches VelroNoActivity, creates the activities and services from the Intents the app
// starts, and runs the main looper; Robolectric's real bound services create the SDK service the
// app binds, as Android would. Everything else is the app's own code.
package com.velrono.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.ralletec.rcsdk.core.Module;
import com.velrono.lol.VelroNoActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AndroidHost {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity; the system creates the SDK service the app binds, and start_app arrives. */
	public static VelroNoActivity launch() {
		System.setProperty("robolectric.bindRealServices", "true");
		ShadowCocos2dLua.calls.clear();
		new File("/sdcard/Android/data/com.android.ydx").mkdirs();
		Module before = Module.pthis;
		VelroNoActivity game = Robolectric.buildActivity(VelroNoActivity.class).setup().get();
		waitFor("the SDK service takes start_app", () -> Module.pthis != before && Module.pthis.client != null);
		return game;
	}

	/** Runs what the main looper holds, including what that posts in turn. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (background threads post to it); fails after 15 s. */
	public static void waitFor(String what, Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!cond.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting until " + what);
				Thread.sleep(20);
				idle();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The next Intent the app started for an activity or a service of this class, or null. */
	public static Intent nextStarted(Class<?> cls) {
		idle();
		boolean isService = Service.class.isAssignableFrom(cls);
		Intent i;
		while ((i = isService ? shadowOf(app()).getNextStartedService() : shadowOf(app()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()))
				return i;
		}
		return null;
	}

	/** Creates and shows the activity the app started next with an Intent for cls. */
	public static <T extends Activity> T open(Class<T> cls) {
		Intent i = nextStarted(cls);
		if (i == null)
			throw new AssertionError("the app started no " + cls.getSimpleName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	/** Creates the service the app started with an Intent for cls and delivers that Intent. */
	public static <T extends Service> T startService(Class<T> cls) {
		Intent i = nextStarted(cls);
		if (i == null)
			throw new AssertionError("the app started no " + cls.getSimpleName());
		return startService(cls, i);
	}

	/** As the system does: onCreate, then at once onStartCommand with the Intent; then the looper runs. */
	@SuppressWarnings("deprecation")
	public static <T extends Service> T startService(Class<T> cls, Intent i) {
		T s = Robolectric.buildService(cls, i).get();
		s.onCreate();
		s.onStartCommand(i, 0, 1);
		idle();
		return s;
	}
}
