// Stand-in for the engine's native library libcocos2dlua: a Robolectric shadow of VelroNoActivity
// whose natives record each call with its arguments, for runs and tests to read. Robolectric turns
// System.loadLibrary into a no-op in the instrumented package com.velrono.lol.
package org.cocos2dx.lib;

import com.velrono.lol.VelroNoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(VelroNoActivity.class)
public class ShadowCocos2dLua extends ShadowActivity {
	/** Each native call as "name(arg, ...)", oldest first. */
	public static final List<String> calls = new ArrayList<String>();

	static synchronized int record(String name, Object... args) {
		String call = name + "(" + Arrays.toString(args).replaceAll("^\\[|\\]$", "") + ")";
		calls.add(call);
		System.out.println("engine <- " + call);
		return 0;
	}

	/** Whether the engine has received this exact call. */
	public static synchronized boolean received(String call) {
		return calls.contains(call);
	}

	@Implementation
	protected static int backToServerSelected(int tag) {
		return record("backToServerSelected", tag);
	}

	@Implementation
	protected static int setToWebPay(int tag) {
		return record("setToWebPay", tag);
	}

	@Implementation
	protected static int paySuccess(int money) {
		return record("paySuccess", money);
	}

	@Implementation
	protected static int PaySuccess() {
		return record("PaySuccess");
	}

	@Implementation
	protected static int PayFailed() {
		return record("PayFailed");
	}

	@Implementation
	protected static int setisFrist(int i) {
		return record("setisFrist", i);
	}

	@Implementation
	protected static int setPauseLogo(boolean b) {
		return record("setPauseLogo", b);
	}

	@Implementation
	protected static int setUUID(String sn) {
		return record("setUUID", sn);
	}

	@Implementation
	protected static int shareResult(int tag) {
		return record("shareResult", tag);
	}

	@Implementation
	protected static int PlatformDidSuccess(int encrypt_code, String status, String msg) {
		return record("PlatformDidSuccess", encrypt_code, status, msg);
	}

	@Implementation
	protected static int setLogin(String u_lgid) {
		return record("setLogin", u_lgid);
	}

	@Implementation
	protected static int deleteArchive() {
		return record("deleteArchive");
	}

	@Implementation
	protected static int initAndroidSdk(String u_lgid) {
		return record("initAndroidSdk", u_lgid);
	}

	@Implementation
	protected static int setShareShow(boolean is) {
		return record("setShareShow", is);
	}

	@Implementation
	protected static int setHighScoreShow(boolean is) {
		return record("setHighScoreShow", is);
	}

	@Implementation
	protected static int setEndDate(int Year) {
		return record("setEndDate", Year);
	}

	@Implementation
	protected static int setBomb() {
		return record("setBomb");
	}

	@Implementation
	protected static int setLoginFailed() {
		return record("setLoginFailed");
	}

	@Implementation
	protected static int SetLogoNumber(int num) {
		return record("SetLogoNumber", num);
	}

	@Implementation
	protected static int unlockSpringBlossoms() {
		return record("unlockSpringBlossoms");
	}
}
