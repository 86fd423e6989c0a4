// Stand-in for the CodaPay SDK: the handler told of a payment's result and of the pay screen closing.
package com.codapayments.sdk.interfaces;

import com.codapayments.sdk.model.PayResult;

public interface PaymentResultHandler {
	void handleResult(PayResult result);

	void handleClose(PayResult result);
}
