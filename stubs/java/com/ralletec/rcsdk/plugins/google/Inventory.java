// Stand-in for the Play billing helper: the purchases the user owns and has not consumed.
package com.ralletec.rcsdk.plugins.google;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases.values());
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getOrderId(), purchase);
	}

	// True when the purchase was owned.
	boolean erasePurchase(Purchase purchase) {
		return purchases.remove(purchase.getOrderId()) != null;
	}
}
