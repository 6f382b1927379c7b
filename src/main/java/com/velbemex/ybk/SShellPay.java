/*
 * Singleton that records finished SMS payments as UMGameAgent.pay calls tagged with
 * SOURCE_DIANXIN; it takes no payment itself.
 */
package com.velbemex.ybk;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

public class SShellPay {

	static final String TAG = "SShellPay";

	// Umeng's payment source for China Telecom's SMS billing
	static final int SOURCE_DIANXIN = 7;

	private static final SShellPay mInstance = new SShellPay();

	public static SShellPay getInstance() {
		return mInstance;
	}

	// nothing to keep: payments are recorded through Umeng, which AppActivity starts
	public void init(Activity activity) {
	}

	// records an SMS payment that has gone through: price yuan for cookieNum cookie coins
	public void smsPay(int item, int price, int cookieNum) {
		Log.d(TAG, "smsPay item:" + item + " price:" + price + " cookieNum:" + cookieNum);
		// item reaches only the debug log; the ints widen to double, so price 10 and cookieNum 580
		// log as "pay 10.0 for 580.0 from 7".
		UMGameAgent.pay(price, cookieNum, SOURCE_DIANXIN);
	}
}
