/*
 * Application subclass that registers CrashHandler with the application as soon as the process
 * starts.
 */
package com.velbemex.ybk;

import android.app.Application;

public class MyApplication extends Application {

	static final String TAG = "MyApplication";
	
	public static MyApplication mContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
        // 注册crashHandler  
        CrashHandler.getInstance().init(this);  
		
	}
	
	
}
