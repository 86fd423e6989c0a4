// Stand-in for Google Mobile Ads: an ad request; the ad server has no fill unless a test calls setFill(true).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	static final int ERROR_CODE_NO_FILL = 3;
	private static boolean fill = false;
	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static void setFill(boolean value) {
		fill = value;
	}

	boolean filled() {
		return fill;
	}

	// The ad server's answer to this request.
	void answer(AdListener listener) {
		if (fill) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
