// Stand-in for the Mimopay SDK: every payment answers "ERROR" (not paid) unless a test calls setPaid(true)
// or setFailed(true).
package com.mimopay;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class Mimopay {
	private static boolean paid = false;
	private static boolean failed = false;
	private final String userId;
	private final String transactionId;
	private final MimopayInterface listener;
	private boolean log = false;
	private boolean gateway = false;

	public Mimopay(Context context, String userId, String merchantCode, String productName, String transactionId,
			String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface listener) {
		this.userId = userId;
		this.transactionId = transactionId;
		this.listener = listener;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	// Test setter: the gateway takes the payment and reports its status FAILED (a refused voucher, say).
	public static void setFailed(boolean value) {
		failed = value;
	}

	public void enableLog(boolean value) {
		log = value;
	}

	public void enableGateway(boolean value) {
		gateway = value;
	}

	// params: the payment (kind and the caller's details), then the status; when paid also the transaction id.
	private void answer(String payment) {
		ArrayList<String> params = new ArrayList<String>();
		params.add(payment.trim());
		params.add(failed ? "FAILED" : paid ? "SUCCESS" : "not paid");
		if (paid && !failed) {
			params.add(transactionId);
		}
		if (log) {
			Log.d("Mimopay", (gateway ? "gateway " : "staging ") + "user " + userId + " " + params);
		}
		listener.onReturn(paid || failed ? "SUCCESS" : "ERROR", params);
	}

	public void executeTopup() {
		answer("Topup");
	}

	public void executeTopup(String channel) {
		answer("Topup " + channel);
	}

	public void executeTopup(String channel, String code) {
		answer("Topup " + channel + " " + code);
	}

	public void executeATMs() {
		answer("ATM");
	}

	public void executeATMs(String channel) {
		answer("ATM " + channel);
	}

	public void executeATMs(String channel, String code) {
		answer("ATM " + channel + " " + code);
	}

	public void executeUPointAirtime() {
		answer("UPoint");
	}

	public void executeUPointAirtime(String amount, String phoneNumber, boolean autoSendSms) {
		answer("UPoint " + amount + " " + phoneNumber);
	}

	public void executeXL() {
		answer("XL");
	}

	public void executeXLHrn() {
		answer("XLHrn");
	}

	public void executeXLHrn(String code) {
		answer("XLHrn " + code);
	}

	public void executeXLAirtime() {
		answer("XLAirtime");
	}

	public void executeXLAirtime(String amount, String phoneNumber, boolean autoSendSms) {
		answer("XLAirtime " + amount + " " + phoneNumber);
	}

	public void executeMPointAirtime() {
		answer("MPoint");
	}

	public void executeMPointAirtime(String amount, String phoneNumber, boolean autoSendSms) {
		answer("MPoint " + amount + " " + phoneNumber);
	}

	public void executeDPointAirtime() {
		answer("DPoint");
	}

	public void executeDPointAirtime(String amount, String phoneNumber, boolean autoSendSms) {
		answer("DPoint " + amount + " " + phoneNumber);
	}
}
