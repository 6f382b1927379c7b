// Stand-in for Reyun's game analytics: it logs what it is told.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ReYunGame {

	static final String TAG = "ReYunGame";

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void setLoginWithAccountID(String accountId) {
		Log.d(TAG, "setLoginWithAccountID " + accountId);
	}

	public static void setEvent(String eventName, Map<String, String> extra) {
		Log.d(TAG, "setEvent " + eventName + " " + extra);
	}
}
