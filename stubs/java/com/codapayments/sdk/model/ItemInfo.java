// Stand-in for the CodaPay SDK: one item of an order.
package com.codapayments.sdk.model;

public class ItemInfo {
	String code;
	String name;
	double price;
	short type;

	public ItemInfo(String code, String name, double price, short type) {
		this.code = code;
		this.name = name;
		this.price = price;
		this.type = type;
	}
}
