// Stand-in for the Mimopay SDK: how a payment's outcome reaches the app ("SUCCESS", "ERROR" or "FATALERROR").
package com.mimopay;

import java.util.ArrayList;

public interface MimopayInterface {
	void onReturn(String info, ArrayList<String> params);
}
