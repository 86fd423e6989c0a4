package com.velrono.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velrono.ganklol.R;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	/** openWeb and download open WebActivity, whose WebView loads the url. */
	@Test
	public void showsTheUrl() {
		VelroNoActivity game = AndroidHost.launch();
		game.openWeb("http://127.0.0.1:14351/news");
		WebActivity web = AndroidHost.open(WebActivity.class);
		assertEquals("http://127.0.0.1:14351/news", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		game.download("http://127.0.0.1:14351/game.apk");
		assertEquals("http://127.0.0.1:14351/game.apk", AndroidHost.nextStarted(WebActivity.class).getStringExtra("url"));
	}
}
