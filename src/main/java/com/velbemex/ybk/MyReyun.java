/*
 * Singleton over ReYunGame: init keeps the Context and starts the SDK, login signs in with the
 * DeviceInfo UUID, and setEvent sends one value. init must come first, because login reads
 * mContext.
 */
package com.velbemex.ybk;

import android.content.Context;

import com.reyun.sdk.ReYunGame;
import com.velbemex.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class MyReyun {

	static final String TAG = "MyReyun";

	private static final MyReyun mInstance = new MyReyun();

	private Context mContext;

	public static MyReyun getInstance() {
		return mInstance;
	}

	public void init(Context context) {
		mContext = context;
		ReYunGame.init(context);
	}

	public void login() {
		ReYunGame.setLoginWithAccountID(new DeviceInfo(mContext).getUuid());
	}

	public void setEvent(String eventName, String value) {
		Map<String, String> extra = new HashMap<String, String>();
		// Every event carries one entry under "value"; setEvent("level", "3") sends {value=3}.
		extra.put("value", value);
		ReYunGame.setEvent(eventName, extra);
	}
}
