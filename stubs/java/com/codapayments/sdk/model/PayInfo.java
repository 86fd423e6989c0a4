// Stand-in for the CodaPay SDK: an order to pay.
package com.codapayments.sdk.model;

import java.util.ArrayList;

public class PayInfo {
	String apiKey;
	String orderId;
	short country;
	short currency;
	String env;
	ArrayList<ItemInfo> items;

	public PayInfo(String apiKey, String orderId, short country, short currency, String env, ArrayList<ItemInfo> items) {
		this.apiKey = apiKey;
		this.orderId = orderId;
		this.country = country;
		this.currency = currency;
		this.env = env;
		this.items = items;
	}
}
