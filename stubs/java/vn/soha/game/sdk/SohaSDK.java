// Stand-in for the Soha game SDK: not signed in and never paid; a test may sign a user in or make the user close the pay dialog.
package vn.soha.game.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class SohaSDK {
	private static String signedPuid = null;
	private static String signedToken = null;
	private static boolean payDismissed = false;
	private static boolean mysohaButtonVisible = false;
	private static String lastPost = null;
	private String areaId;
	private String roleId;
	private final FragmentActivity activity;

	// The SDK shows its dialogs on the activity; the stand-in has none, but needs a live activity as they do.
	public SohaSDK(FragmentActivity activity) {
		this.activity = activity;
	}

	private void showDialogOnActivity() {
		if (activity != null && activity.isDestroyed())
			throw new IllegalStateException("the SDK's activity is destroyed: no window for its dialog");
	}

	// Test setter: a puid signs that user in with the token; null signs out.
	public static void setSignedIn(String puid, String token) {
		signedPuid = puid;
		signedToken = token;
	}

	// Test setter: true makes the user close the payment dialog instead of failing to pay.
	public static void setPayDismissed(boolean value) {
		payDismissed = value;
	}

	public static boolean isMysohaButtonVisible() {
		return mysohaButtonVisible;
	}

	public static String getLastPost() {
		return lastPost;
	}

	public void login(DialogLogin.OnLoginListener listener) {
		showDialogOnActivity();
		if (signedPuid != null) {
			listener.onLoginSuccessful(signedPuid, signedToken);
		} else {
			listener.onLoginFailed();
		}
	}

	public void setUserConfig(String areaId, String roleId) {
		this.areaId = areaId;
		this.roleId = roleId;
	}

	public void pay(DialogPayment.OnPayServerSideListener listener) {
		pay(listener, null);
	}

	// No dialog exists here, so a dismissal passes none.
	public void pay(DialogPayment.OnPayServerSideListener listener, DialogInterface.OnDismissListener onDismiss) {
		showDialogOnActivity();
		if (payDismissed) {
			if (onDismiss != null) {
				onDismiss.onDismiss(null);
			}
		} else {
			listener.onPayFailed();
		}
	}

	public void postToWall(String message) {
		lastPost = message;
	}

	public static void showMysohaButton(Activity activity) {
		mysohaButtonVisible = true;
	}

	public static void hideMysohaButton() {
		mysohaButtonVisible = false;
	}

	// The SDK forwards these to its dialogs; the stand-in opens none.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
