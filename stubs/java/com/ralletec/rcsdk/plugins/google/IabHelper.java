// Stand-in for the Play billing helper: setup succeeds; a purchase is not paid unless a test calls setPaid(true).
package com.ralletec.rcsdk.plugins.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The purchase flow starts the Play purchase screen (PURCHASE_ACTION) for a result; the purchase
 * is answered when that result reaches handleActivityResult with the flow's request code.
 */
public class IabHelper {
	public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
	private static boolean paid = false;
	private final String signatureBase64;
	private final Inventory inventory = new Inventory();
	private boolean debugLog = false;
	private String debugTag = "IabHelper";
	private String asyncOperation = null;
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;
	private String purchaseType;
	private String purchaseSku;
	private String purchasePayload;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public IabHelper(Context context, String base64PublicKey) {
		signatureBase64 = base64PublicKey;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		debugLog = enable;
		debugTag = tag;
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(debugTag, msg);
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	private void flagStartAsync(String operation) {
		if (asyncOperation != null) {
			throw new IllegalStateException("Can't start async operation (" + operation
					+ ") because another async operation (" + asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	public void flagEndAsync() {
		asyncOperation = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		this.requestCode = requestCode;
		purchaseListener = listener;
		purchaseType = itemType;
		purchaseSku = sku;
		purchasePayload = extraData;
		logDebug("Launching purchase flow for " + sku);
		act.startActivityForResult(new Intent(PURCHASE_ACTION).putExtra("productId", sku)
				.putExtra("itemType", itemType).putExtra("developerPayload", extraData), requestCode);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		launchSubscriptionPurchaseFlow(act, sku, requestCode, listener, "");
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(act, sku, "subs", requestCode, listener, extraData);
	}

	// False when the result is not the purchase flow's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		flagEndAsync();
		if (resultCode != Activity.RESULT_OK || !paid) {
			logDebug("Purchase not paid: " + purchaseSku);
			listener.onIabPurchaseFinished(new IabResult(1, "User canceled or did not pay."), null);
			return true;
		}
		Purchase purchase;
		try {
			purchase = newPurchase();
		} catch (Exception e) {
			listener.onIabPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
			return true;
		}
		inventory.addPurchase(purchase);
		logDebug("Purchase successful: " + purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		return true;
	}

	// Signed with a SHA-256 digest of the app key and the data, as Play would sign it with its key.
	private Purchase newPurchase() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", "GPA." + UUID.randomUUID());
		json.put("productId", purchaseSku);
		json.put("developerPayload", purchasePayload);
		json.put("purchaseState", 0);
		String data = json.toString();
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(signatureBase64.getBytes("UTF-8"));
		String signature = Base64.encodeToString(digest.digest(data.getBytes("UTF-8")), Base64.NO_WRAP);
		return new Purchase(purchaseType, data, signature);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		flagStartAsync("refresh inventory");
		flagEndAsync();
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	// Response 8 is Play's "item not owned".
	private IabResult consume(Purchase purchase) {
		if (inventory.erasePurchase(purchase)) {
			logDebug("Successfully consumed sku: " + purchase.getSku());
			return new IabResult(0, "Successful consume of sku " + purchase.getSku());
		}
		return new IabResult(8, "Item not owned: " + purchase.getSku());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		flagStartAsync("consume");
		IabResult result = consume(purchase);
		flagEndAsync();
		listener.onConsumeFinished(purchase, result);
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		flagStartAsync("consume");
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			results.add(consume(purchase));
		}
		flagEndAsync();
		listener.onConsumeMultiFinished(purchases, results);
	}
}
