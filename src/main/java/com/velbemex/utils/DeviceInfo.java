/*
 * Gives the app one random UUID, kept in private SharedPreferences named by TAG, so every
 * DeviceInfo over the same app returns the same id on every run.
 */
package com.velbemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {

	static final String TAG = "DeviceInfo";

	private static final String KEY_UUID = "uuid";

	private SharedPreferences mPreferences;

	public DeviceInfo(Context context) {
		mPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	// the device's id for analytics: made on first use, then kept
	public String getUuid() {
		String uuid = mPreferences.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit() writes synchronously, so the new id is stored before it is returned.
			mPreferences.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
