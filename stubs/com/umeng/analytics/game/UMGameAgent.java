// Stand-in for Umeng's game analytics: it logs what it is told.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Each method only writes its arguments to the debug log and sends nothing.
 */
public class UMGameAgent {

	static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onProfileSignIn(String uid) {
		Log.d(TAG, "onProfileSignIn " + uid);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void pay(double money, double coin, int source) {
		Log.d(TAG, "pay " + money + " for " + coin + " from " + source);
	}
}
