// Stand-in for the Soha game SDK: the payment dialog's listeners.
package vn.soha.game.sdk;

public class DialogPayment {
	public interface OnPayServerSideListener {
		void onPaySuccessful(String orderId, OnTransactInGameListener listener);

		void onPayFailed();
	}

	public interface OnTransactInGameListener {
		void onFinished(String orderId);
	}
}
