// Stand-in for Umeng's share SDK for Cocos2d-x: it logs what it is told.
package com.umeng.social;

import android.app.Activity;
import android.util.Log;

public class CCUMSocialController {

	static final String TAG = "CCUMSocialController";

	public static void initSocialSDK(Activity activity, String descriptor) {
		Log.d(TAG, "initSocialSDK " + descriptor);
	}
}
