/*
 * Shows Google Mobile Ads inside whatever activity is currently running: a banner placed over the
 * content view, and an interstitial. The constructor finds the activity by reflection and sets up
 * each ad kind that is enabled in the service config. Each ad kind then gets a background thread
 * that reloads it on the UI thread at a configured interval. A loaded interstitial is either
 * announced to the client ("has_ad") or shown at once, depending on GOOGLE_MANUAL. req answers
 * "show_ad" and "has_ad" queries. The lifecycle hooks pause, resume and stop the banner, and
 * onDestroy stops both reload threads.
 */
package com.ralletec.rcsdk.plugins;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.IPlugin;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.core.service_callback;
import com.ralletec.rcsdk.debug.debug;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Google_Ad implements IPlugin{

	/**
	 * Values accepted for the GOOGLE_AD_POSITION config key; each maps to a gravity in
	 * init_ad_banner.
	 */
	private static final int POSITION_TOP = 0x00;
	private static final int POSITION_BOTTOM = 0x01;
	private static final int POSITION_TOP_LEFT = 0x02;
	private static final int POSITION_TOP_RIGHT = 0x03;
	private static final int POSITION_BOTTOM_LEFT = 0x04;
	private static final int POSITION_BOTTOM_RIGHT = 0x05;
	/**
	 * Reload loops compare the current thread with these fields, so setting a field to null ends
	 * its loop.
	 */
	private Thread ad_thread;
	/**
	 * Set when an interstitial finishes loading and cleared when one is shown.
	 */
	private boolean has_ad;
	String info;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd = null;
	private Thread ad_interstitialAdthread = null;
	public void onNewIntent(JSONObject src, Object reply)
	{
	}
	/**
	 * Both ad kinds are on by default when their config flag is absent. Exceptions from the
	 * activity lookup or banner setup reach the caller.
	 */
	public Google_Ad() throws Exception
	{
		if(service.pthis.config.optBoolean("GOOGLE_AD_BANNER", true))
		{
			debug.out("GOOGLE_AD_BANNER enable");
			init_ad_banner(getActivity());
		}
		if(service.pthis.config.optBoolean("GOOGLE_AD_INTERSTIAL", true))
		{
			debug.out("GOOGLE_AD_INTERSTIAL enable");
			init_ad_interstial(getActivity());
		}
	}
	// Finds the first non-paused activity through ActivityThread's internal records.
	public static Activity getActivity()
			throws Exception
			{
				Class activityThreadClass = Class.forName("android.app.ActivityThread");
				Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
				Field activitiesF = activityThreadClass.getDeclaredField("mActivities");
				activitiesF.setAccessible(true);
				Map activities = (Map)activitiesF.get(activityThread);
				Activity mainActivity = null;
				// Returns the first unpaused record in the map's iteration order, or null if every
				// activity is paused.
				for (Object activityRecord : activities.values()) {
					Class activityRecordC = activityRecord.getClass();
					Field pausedF = activityRecordC.getDeclaredField("paused");
					pausedF.setAccessible(true);
					if (!pausedF.getBoolean(activityRecord))
					{
						Field activityF = activityRecordC.getDeclaredField("activity");
						activityF.setAccessible(true);
						mainActivity = (Activity)activityF.get(activityRecord);
						break;
					}
				}
				return mainActivity;
			}
	private void init_ad_banner(final Activity activity) throws Exception
	{
		final FrameLayout layout = new FrameLayout(activity);
		mAdView = new AdView(activity);
		mAdView.setBackgroundColor(Color.TRANSPARENT);
		int ad_w = service.pthis.config.optInt("GOOGLE_AD_WIDTH", -1);
		int ad_h = service.pthis.config.optInt("GOOGLE_AD_HEIGHT", -1);
		// A custom size is used only when both width and height are configured; otherwise the
		// banner uses SMART_BANNER.
		if(ad_w != -1 && ad_h != -1)
		{
			mAdView.setAdSize(new AdSize(ad_w, ad_h));
		}
		else
		{
			mAdView.setAdSize(AdSize.SMART_BANNER);
		}
		mAdView.setAdUnitId(service.pthis.config.optString("GOOGLE_AD_BANNER_ID", "ca-app-pub-0000000000000000/0000000000"));

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		String test_device = service.pthis.config.optString("GOOGLE_AD_TEST_DEVICEID", "");
		debug.out("test_device=======" + test_device);
		// An empty test-device id means real ads are requested.
		if(!test_device.equals("")){
			adRequestBuilder.addTestDevice(test_device);
		}
		mAdView.setAdListener(new AdListener()
		{
			public void onAdLoaded()
			{
				debug.out("banner ad loaded ok");
				// Re-lays out the wrapper frame so the newly filled banner gets its size.
				layout.requestLayout();
			}
		});
		int positionCode = service.pthis.config.optInt("GOOGLE_AD_POSITION", POSITION_TOP);
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// A code outside 0 to 5 leaves the gravity unset, so FrameLayout places the banner at its
		// default corner.
		switch (positionCode)
		{
		case POSITION_TOP: 
			adParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			break;
		case POSITION_BOTTOM: 
			adParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			break;
		case POSITION_TOP_LEFT: 
			adParams.gravity = Gravity.LEFT|Gravity.TOP;
			break;
		case POSITION_TOP_RIGHT: 
			adParams.gravity = Gravity.RIGHT|Gravity.TOP;	
			break;
		case POSITION_BOTTOM_LEFT: 
			adParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT: 
			adParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			break;
		}

		layout.addView(mAdView, adParams);
		@SuppressWarnings("deprecation")
		ViewGroup v = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// The wrapper frame is added on top of the activity's content view, so the banner overlays
		// the app's UI.
		v.addView(layout);

		final AdRequest request = adRequestBuilder.build();
		ad_thread = new Thread(new Runnable()
		{
			public void run()
			{
				// The loop runs only while this thread is still the one stored in ad_thread.
				// onDestroy clears the field and interrupts the sleep, so the loop exits.
				while (Thread.currentThread() == Google_Ad.this.ad_thread)
				{
					try{
						 // The load is posted to the UI thread because AdView must be driven from
						 // it. The first load happens right away, before the first sleep.
						 activity.runOnUiThread(new Runnable()
						    {
						      public void run()
						      {
						        try
						        {
						          mAdView.loadAd(request);
								  debug.out("banner load ad");
						        }
						        catch (Exception e)
						        {
						          e.printStackTrace();
						        }
						      }
						    });
					// Seconds are read from config on every pass, so a changed interval takes
					// effect on the next cycle.
					Thread.sleep(service.pthis.config.optInt("GOOGLE_AD_BANNER_TIME", 120) * 1000);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		ad_thread.start();
	}

	/**
	 * Shows the interstitial only if one is loaded, and returns whether it was shown.
	 */
	public boolean showAD()
	{
		if ((this.mInterstitialAd != null) && (this.mInterstitialAd.isLoaded()))
	    {
	      this.has_ad = false;
	      this.mInterstitialAd.show();
	      return true;
	    }
		return false;
	}
	public boolean hasAd()
	{
		return has_ad;
	}
	private void init_ad_interstial(final Activity activity)
	{
		this.mInterstitialAd = new InterstitialAd(activity);
		this.mInterstitialAd.setAdUnitId(service.pthis.config.optString("GOOGLE_AD_INTERTITIAL_ID", "ca-app-pub-0000000000000000/0000000000"));

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		String test_device = service.pthis.config.optString("GOOGLE_AD_TEST_DEVICEID", "");
		debug.out("InterstitialAd test_device=======" + test_device);
		if(!test_device.equals("")){
			adRequestBuilder.addTestDevice(test_device);
		}
		final AdRequest request = adRequestBuilder.build();
		this.mInterstitialAd.setAdListener(new AdListener()
		{
			// With GOOGLE_MANUAL true (the default), the client is told an ad is ready and must
			// request "show_ad". Otherwise the ad is shown immediately.
			public void onAdLoaded()
			{
				debug.out("InterstitialAd loaded ok");
				if(Google_Ad.this.mInterstitialAd.isLoaded())
				{
					has_ad = true;
					debug.out("InterstitialAd show");
					if(service.pthis.config.optBoolean("GOOGLE_MANUAL", true))
					{
						JSONObject s;
						try
						{
							s = new JSONObject();
							s.put("op", "has_ad");
							s.put("ret", 0);
							Message msg = Message.obtain(null, 0, s.toString());
							// Sends the notice as a Message with what 0 and the JSON text as obj.
							Sdk.client.send(msg);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						has_ad = false;
						mInterstitialAd.show();
						JSONObject s;
						try
						{
							s = new JSONObject();
							s.put("op", "show_ad");
							// Here ret is sent as the string "0", while the manual path sends the
							// number 0.
							s.put("ret", "0");
							Message msg = Message.obtain(null, 0, s.toString());
							Sdk.client.send(msg);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});
		ad_interstitialAdthread = new Thread(new Runnable()
		{
			public void run()
			{
				while (Thread.currentThread() == Google_Ad.this.ad_interstitialAdthread)
				{
					try
					{
						// When the activity is null, loading is skipped but the loop keeps
						// sleeping and checking.
						if(activity != null)
						{
							try
							{
								activity.runOnUiThread(new Runnable() {
									public void run(){
										try
										{
											mInterstitialAd.loadAd(request);
											debug.out("InterstitialAd load ad");
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								});
							}
							catch (Exception ignored)
							{
							}
						}
						// The interval is in seconds, defaulting to 600, so the thread sleeps
						// 600000 ms between loads.
						Thread.sleep(service.pthis.config.optInt("GOOGLE_AD_INTERSTIAL_TIME", 600) * 1000);
					}
					catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		ad_interstitialAdthread.start();
	}
	/**
	 * Lists show_ad and has_ad as the operations that req handles.
	 */
	public String getInfo() {
		try {
			JSONObject jsb = new JSONObject();
			jsb.put("name", "googlead_plugins");
			jsb.put("version", "0.0.1");
			jsb.put("url", "http://123456");
			jsb.put("file", "test.jar");
			JSONArray support= new JSONArray();

			support.put("show_ad");
			support.put("has_ad");
			jsb.put("support", support);
			info = jsb.toString();	
		} catch (Exception e) {
		}
		return info;
	}

	public void login(JSONObject src, Object reply) {
	}

	public void pay(JSONObject src, Object reply) {
	}

	public void share(JSONObject src, Object reply) {
	}

	/**
	 * show_ad and has_ad are answered with ret 0 on success and -1 otherwise.
	 */
	public void req(JSONObject src, Object reply) {
		try {
			String op = src.getString("op");

			JSONObject ret = new JSONObject();
			if("show_ad".equals(op))
			{
				ret.put("op", "show_ad");
				ret.put("ret", showAD()==false?-1:0);
			}
			else if("has_ad".equals(op))
			{
				ret.put("op", "has_ad");
				ret.put("ret", hasAd()==false?-1:0);
			}
			// For any other op no ret is set, so getInt throws and no callback is sent.
			service_callback.callback(reply, ret.toString(), ret.getInt("ret"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the host's resume and pause to the banner, which exists only if the banner was
	 * enabled.
	 */
	public void onResume(JSONObject src,Object reply)
	{
		if (this.mAdView != null)
		{
			this.mAdView.resume();
		}
	}
	public void onPause(JSONObject src,Object reply)
	{
		if (this.mAdView != null)
		{
			this.mAdView.pause();
		}
	}
	public void onDestroy(JSONObject src,Object reply)
	{
		debug.out("google_Ad onDestroy");
		// Nulling the fields stops both reload loops; the interrupt wakes them from their sleep.
		Thread[] threads = {ad_thread, ad_interstitialAdthread};
		if(ad_thread != null)
			ad_thread = null;
		if(ad_interstitialAdthread != null)
			ad_interstitialAdthread = null;
		for (Thread t : threads)
			if (t != null)
				t.interrupt();
		// The banner is released here, while the interstitial is left as it is.
		if (this.mAdView != null)
		{
			this.mAdView.destroy();
		}
	}
	public void onActivityResult(JSONObject src, Object reply)
	{
	}
}
