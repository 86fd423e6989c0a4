package com.velrono.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.velrono.ganklol.R;
import com.velrono.host.AndroidHost;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.cocos2dx.lib.ShadowCocos2dLua;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	static AlertDialog shown() {
		AndroidHost.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		AndroidHost.idle();
	}

	/** The back key opens the exit dialog; its yes finishes the game. */
	@Test
	public void backKeyAsksToExit() {
		VelroNoActivity game = AndroidHost.launch();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = shown();
		assertEquals(game.getString(R.string.gank_exitinfo), shadowOf(d).getTitle());
		assertEquals(game.getString(R.string.exit_game), shadowOf(d).getMessage());
		assertEquals(game.getString(R.string.btn_cancel), d.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	/** The engine's calls through mHandler show the toast and the dialogs, whose buttons answer. */
	@Test
	public void handlerShowsToastAndDialogs() {
		VelroNoActivity game = AndroidHost.launch();
		game.showToast("hi");
		AndroidHost.idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());

		game.showDialog("Sure?", "Shop", "buy");
		AlertDialog d = shown();
		assertEquals("Sure?", shadowOf(d).getMessage());
		game.showDialog("Again?", "Shop", "buy");
		assertSame("dropped while one shows", d, shown());
		click(d, DialogInterface.BUTTON_POSITIVE);
		game.showDialog("Again?", "Shop", "buy");
		assertEquals("Again?", shadowOf(shown()).getMessage());

		game.onExit("Gank LoL");
		assertEquals(game.getString(R.string.gank_exitinfo), shadowOf(shown()).getTitle());

		game.sendSMS(1, "106", "buy", "100 gems");
		d = shown();
		assertEquals("100 gems", shadowOf(d).getTitle());
		click(d, DialogInterface.BUTTON_POSITIVE);
		game.sendSMS(1, "106", "buy", "100 gems");
		click(shown(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ShadowCocos2dLua.calls.toString().endsWith("paySuccess(1), paySuccess(0)]"));

		game.wrongRecord();
		assertEquals("友情提示!", shadowOf(shown()).getTitle());
		game.openSetting();
		d = shown();
		assertEquals("无法获取设备信息！", shadowOf(d).getTitle());
		click(d, DialogInterface.BUTTON_NEUTRAL);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		AndroidHost.waitFor("the WiFi wait's 108 hides the loading", () -> !loading.isShowing());

		game.ShowDialog();
		AndroidHost.idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		game.CloseDialog();
		AndroidHost.idle();
		assertFalse(progress.isShowing());
	}

	/** Minimal DER: tag, length, then the parts. */
	static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] p : parts)
			body.write(p, 0, p.length);
		int n = body.size();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(tag);
		if (n > 255) {
			o.write(0x82);
			o.write(n >> 8);
		} else if (n > 127)
			o.write(0x81);
		o.write(n);
		o.write(body.toByteArray(), 0, n);
		return o.toByteArray();
	}

	/** A self-signed X.509 certificate (CN=test, SHA256withRSA) for the key. */
	static byte[] certificate(KeyPair k) throws Exception {
		byte[] alg = der(0x30, new byte[] { 6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 13, 1, 1, 11 }, new byte[] { 5, 0 });
		byte[] name = der(0x30, der(0x31, der(0x30, new byte[] { 6, 3, 0x55, 4, 3 }, der(0x0c, "test".getBytes("UTF-8")))));
		byte[] validity = der(0x30, der(0x17, "250101000000Z".getBytes("US-ASCII")), der(0x17, "350101000000Z".getBytes("US-ASCII")));
		byte[] tbs = der(0x30, new byte[] { 2, 1, 1 }, alg, name, validity, name, k.getPublic().getEncoded());
		java.security.Signature s = java.security.Signature.getInstance("SHA256withRSA");
		s.initSign(k.getPrivate());
		s.update(tbs);
		byte[] sig = s.sign();
		byte[] bits = new byte[sig.length + 1];
		System.arraycopy(sig, 0, bits, 1, sig.length);
		return der(0x30, tbs, alg, der(3, bits));
	}

	/** The host's answer for the process's memory, which Robolectric leaves null: 50 MB private dirty. */
	@Implements(ActivityManager.class)
	public static class ShadowProcessMemory extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo m = new Debug.MemoryInfo();
			m.dalvikPrivateDirty = 51200;
			return new Debug.MemoryInfo[] { m };
		}
	}

	/** The answers for the engine, from the host's package, network, memory and signature. */
	@Test
	@Config(shadows = ShadowProcessMemory.class)
	public void answersForTheEngine() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		assertEquals("1.0", game.getVersionName());
		assertEquals("1", game.getVersionCode());
		assertEquals("com.velrono.ganklol", game.getBundleID());
		String ip = game.getCurrentIP();
		InetAddress a = InetAddress.getByName(ip);
		assertTrue(ip, ip.isEmpty() || a instanceof Inet4Address && !a.isLoopbackAddress() && NetworkInterface.getByInetAddress(a) != null);

		ShadowConnectivityManager net = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertEquals("WIFI", game.getNetWorkType());
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		assertEquals("GPRS", game.getNetWorkType());
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		assertEquals("NONE", game.getNetWorkType());

		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		mem.availMem = 3L << 30;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
		assertEquals(3072.0, game.availableMemory(), 0);
		assertEquals(50.0, game.usedMemory(), 0);

		KeyPair k = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures = new Signature[] { new Signature(certificate(k)) };
		assertEquals("Android's key prints its modulus in hex", ((RSAPublicKey) k.getPublic()).getModulus().toString(16), game.getKey());

		assertEquals("test.iab.001", game.getProductId(2));
		assertEquals(0, game.getIsPay());
		game.sendU3DEvent("level", 2, "a[]b", "1[]2");

		shadowOf(AndroidHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("a-i-imei1-m-0a:1b:2c-s-" + MyTools.getSerial(), game.getUUID());
	}

	static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** getPublicKey reads the modulus from the JDK's key as well: "modulus: <decimal>" on a line of its own. */
	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void publicKeyFromTheJdksKey() throws Exception {
		KeyPair k = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		assertEquals(((RSAPublicKey) k.getPublic()).getModulus().toString(), MyTools.getPublicKey(certificate(k)));
	}

	/**
	 * openSetting's WiFi wait gives up after its ten seconds, and a second try waits its own ten
	 * again; checkMacAdderss, on the user's return from the settings, waits without holding the UI
	 * thread and then opens wrongRecord's dialog.
	 */
	@Test
	public void wifiWaitStartsAgainAndChecksOffTheUiThread() throws Exception {
		VelroNoActivity game = AndroidHost.launch();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(null);
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		for (String toast : new String[] { "WiFi打开失败，请重试！", "确认完成，祝您游戏愉快！" }) {
			game.openSetting();
			click(shown(), DialogInterface.BUTTON_NEUTRAL);
			if (toast.startsWith("确认")) {
				Thread.sleep(3000);
				shadowOf(info).setMacAddress("0a:1b:2c");
			}
			AndroidHost.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}

		shadowOf(info).setMacAddress(null);
		long start = System.currentTimeMillis();
		MyTools.checkMacAdderss();
		assertTrue(System.currentTimeMillis() - start < 1000);
		AndroidHost.waitFor("wrongRecord", () -> "友情提示!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	/** getMacAddress keeps an address, and drops one of four characters or fewer and a missing one. */
	@Test
	public void macAddressDropsShortValues() {
		VelroNoActivity game = AndroidHost.launch();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf(info).setMacAddress("0a:1b");
		assertEquals("0a:1b", MyTools.getMacAddress());
		shadowOf(info).setMacAddress("0a:1");
		assertEquals("", MyTools.getMacAddress());
		shadowOf(info).setMacAddress(null);
		assertEquals("", MyTools.getMacAddress());
	}

	/** openEmail starts a chooser for the mail, its text followed by the device's brand, model and Android version. */
	@Test
	public void emailGoesThroughAChooser() {
		VelroNoActivity game = AndroidHost.launch();
		game.openEmail("help@velrono.com", "Bug", "It crashed. ");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("help@velrono.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It crashed. " + Build.BRAND + "_" + Build.MODEL + " Android " + Build.VERSION.RELEASE, mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
