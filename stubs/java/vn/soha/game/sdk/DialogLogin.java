// Stand-in for the Soha game SDK: the login dialog's listener.
package vn.soha.game.sdk;

public class DialogLogin {
	public interface OnLoginListener {
		void onLoginSuccessful(String puid, String soapAccessToken);

		void onLoginFailed();
	}
}
