// Stand-in for the CodaPay SDK: the outcome of paying an order.
package com.codapayments.sdk.model;

public class PayResult {
	private final String orderId;
	private final String txnId;
	private final double totalPrice;
	private final short resultCode;

	public PayResult(PayInfo info, String txnId, short resultCode) {
		this.orderId = info.orderId;
		this.txnId = txnId;
		double total = 0;
		for (ItemInfo item : info.items) {
			total += item.price;
		}
		this.totalPrice = total;
		this.resultCode = resultCode;
	}

	public short getResultCode() {
		return resultCode;
	}

	public String getTxnId() {
		return txnId;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public String toString() {
		return "PayResult{orderId=" + orderId + ", txnId=" + txnId + ", totalPrice=" + totalPrice + ", resultCode=" + resultCode + "}";
	}
}
