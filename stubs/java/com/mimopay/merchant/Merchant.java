// Stand-in for the Mimopay SDK: the merchant's secret key for the staging or the gateway server (stored plain here).
package com.mimopay.merchant;

public class Merchant {
	public static String get(boolean staging, String key) {
		return key;
	}
}
