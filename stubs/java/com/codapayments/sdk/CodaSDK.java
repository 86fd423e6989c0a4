// Stand-in for the CodaPay SDK: no payment is made unless a test calls setPaid(true).
package com.codapayments.sdk;

import android.app.Activity;

import com.codapayments.sdk.interfaces.PaymentResultHandler;
import com.codapayments.sdk.model.PayInfo;
import com.codapayments.sdk.model.PayResult;

import java.util.UUID;

public class CodaSDK {
	// 0 is paid; any other code is a payment that did not happen.
	private static final short RESULT_PAID = 0;
	private static final short RESULT_NOT_PAID = 1;
	private static boolean paid = false;
	private final PaymentResultHandler handler;

	private CodaSDK(PaymentResultHandler handler) {
		this.handler = handler;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	// The SDK makes the handler itself, so a fresh instance of the class answers each payment.
	public static CodaSDK getInstance(Activity activity, Class<?> handlerClass) throws Exception {
		return new CodaSDK((PaymentResultHandler) handlerClass.getDeclaredConstructor().newInstance());
	}

	public void pay(PayInfo info) {
		PayResult result = new PayResult(info, UUID.randomUUID().toString(), paid ? RESULT_PAID : RESULT_NOT_PAID);
		handler.handleResult(result);
		handler.handleClose(result);
	}
}
