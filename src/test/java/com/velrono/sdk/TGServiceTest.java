package com.velrono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrono.host.AndroidHost;
import com.velrono.sdkv1.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TGServiceTest {
	static final File DB = new File("/sdcard/Android/data/com.android.ydx/ydx.db");

	/** Launches the game and sets the default zone to one where it is now 21:xx, past any posting hour (10..20). */
	static Intent launchInTheEvening() {
		AndroidHost.launch();
		long h = System.currentTimeMillis() / 3600000 % 24;
		TimeZone.setDefault(new SimpleTimeZone((int) ((21 - h + 24) % 24) * 3600000, "evening"));
		return AndroidHost.nextStarted(TGService.class);
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((android.app.NotificationManager) AndroidHost.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	static String text(Notification n, int id) {
		View v = n.contentView.apply(AndroidHost.app(), null);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Starts the service and waits until its thread has made its first pass and sleeps. */
	static void startAndPass(Intent i) throws Exception {
		TGService s = AndroidHost.startService(TGService.class, i);
		Field f = TGService.class.getDeclaredField("mThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(s);
		AndroidHost.waitFor("a pass", () -> sleepsInRun(t));
		AndroidHost.idle();
	}

	/** In run's own 10 s sleep, not waiting inside a call of the pass (the icon download, say). */
	static boolean sleepsInRun(Thread t) {
		for (StackTraceElement e : t.getStackTrace())
			if (e.getClassName().equals(TGService.class.getName()))
				return e.getMethodName().equals("run") && t.getState() == Thread.State.TIMED_WAITING;
		return false;
	}

	static String at(long daysFromNow, String pattern) {
		return new SimpleDateFormat(pattern).format(System.currentTimeMillis() + daysFromNow * 86400000L);
	}

	/** Saves ydx.db as TGService keeps it: sent and fetched times, then notifications of type 1 by time and text. */
	static void save(String sent, String... timeAndText) throws Exception {
		DataOutputStream o = new DataOutputStream(new FileOutputStream(DB));
		o.writeLong(Long.parseLong(sent));
		o.writeLong(Long.parseLong(at(0, "yyyyMMddHHmm")));
		o.writeInt(timeAndText.length / 2);
		for (int i = 0; i < timeAndText.length; i += 2) {
			o.writeByte(1);
			for (String s : new String[] { "com.velrono.ganklol", "com.velrono.lol.VelroNoActivity", "t", timeAndText[i + 1], "u", timeAndText[i] })
				o.writeUTF(s);
			o.writeInt(0);
			o.writeUTF("");
		}
		o.close();
	}

	/** ydx.db read back: the sent date, then the texts of the kept notifications. */
	static List<String> saved() throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(DB));
		List<String> l = new ArrayList<String>();
		l.add(String.valueOf(in.readLong() / 10000));
		in.readLong();
		for (int n = in.readInt(); n > 0; n--) {
			in.readByte();
			for (int f = 0; f < 6; f++) {
				String v = in.readUTF();
				if (f == 3)
					l.add(v);
			}
			in.readInt();
			in.readUTF();
		}
		in.close();
		return l;
	}

	/** Started as the game starts it, the service posts counter.db's due notification in uw_notification once; with unity a system one. */
	@Test
	public void postsTheDueNotification() throws Exception {
		Intent i = launchInTheEvening();
		DB.delete();
		startAndPass(i);
		assertEquals(1, notifications().size());
		Notification n = notifications().getAllNotifications().get(0);
		assertEquals(R.layout.uw_notification, n.contentView.getLayoutId());
		assertEquals("英雄来了", text(n, R.id.uw_titleView));
		assertEquals("新英雄等你来战", text(n, R.id.uw_textView));
		assertEquals("[" + at(0, "yyyyMMdd") + ", 新赛季开始了]", saved().toString());

		DB.delete();
		startAndPass(new Intent(i).putExtra("unity", true));
		n = notifications().getAllNotifications().get(0);
		assertEquals("英雄来了", n.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("新英雄等你来战", n.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}
}
