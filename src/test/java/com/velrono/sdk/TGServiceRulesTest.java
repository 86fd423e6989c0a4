package com.velrono.sdk;

import static com.velrono.sdk.TGServiceTest.at;
import static com.velrono.sdk.TGServiceTest.notifications;
import static com.velrono.sdk.TGServiceTest.save;
import static com.velrono.sdk.TGServiceTest.saved;
import static com.velrono.sdk.TGServiceTest.startAndPass;
import static com.velrono.sdk.TGServiceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.content.Intent;

import com.velrono.sdkv1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a JVM of its own: TGService's threads never stop, and one left from another test would post to that test's app. */
@RunWith(RobolectricTestRunner.class)
public class TGServiceRulesTest {
	/** Due today posts; due tomorrow and due before the last send stay; the rest is saved; nothing more the day one was sent. */
	@Test
	public void postsByDateAndOncePerDay() throws Exception {
		Intent i = TGServiceTest.launchInTheEvening().putExtra("unity", false);
		String today = at(0, "yyyy-MM-dd00:00");
		save(at(-1, "yyyyMMddHHmm"), at(1, "yyyy-MM-ddHH:mm"), "later", at(-2, "yyyy-MM-ddHH:mm"), "before", today, "today");
		startAndPass(i);
		Notification n = notifications().getAllNotifications().get(0);
		assertEquals("today", text(n, R.id.uw_textView));
		assertEquals("[" + at(0, "yyyyMMdd") + ", later, before]", saved().toString());

		save(at(0, "yyyyMMdd0000"), today, "again");
		startAndPass(i);
		assertSame(n, notifications().getAllNotifications().get(0));
	}
}
