// Stand-in for China Telecom's billing SDK: it takes no payment and answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	static final String TAG = "EgamePay";

	public static void init(Activity activity) {
		Log.d(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.d(TAG, "pay " + params + ": unpaid");
		listener.payFailed(params, -1);
	}
}
