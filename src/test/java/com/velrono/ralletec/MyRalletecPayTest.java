package com.velrono.ralletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralletec.rcsdk.ui.Ralletec_ui;
import com.velrono.host.AndroidHost;
import com.velrono.lol.VelroNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRalletecPayTest {
	/** The engine's pay opens the SDK's screen with the order; a payAmount not a number sends nothing. */
	@Test
	public void payOpensTheSdk() {
		VelroNoActivity game = AndroidHost.launch();
		game.PayAndroidSdk(0, "{\"payAmount\":\"600\",\"productName\":\"Gem\",\"productId\":\"p1\",\"transactionId\":\"t1\"}");
		Ralletec_ui ui = AndroidHost.open(Ralletec_ui.class);
		assertEquals("{\"paycode\":\"p1\",\"fee\":600,\"desc\":\"Gem Diamonds\",\"name\":\"Gem Diamonds\",\"cpparam\":\"t1\",\"op\":\"pay\"}",
				ui.getIntent().getStringExtra("src"));
		game.PayAndroidSdk(0, "{\"payAmount\":\"6x\",\"productName\":\"Gem\",\"productId\":\"p1\",\"transactionId\":\"t1\"}");
		assertNull(AndroidHost.nextStarted(Ralletec_ui.class));
	}
}
