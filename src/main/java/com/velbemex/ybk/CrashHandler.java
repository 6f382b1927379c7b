/*
 * Process-wide singleton that, once init runs, becomes the default uncaught exception handler.
 * Each crash is written as a log file in the app's files dir, then passed on to the handler that
 * was installed before init; if there was none, the process is killed. init must come before any
 * crash, since uncaughtException reads mContext.
 */
package com.velbemex.ybk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	static final String TAG = "CrashHandler";

	private static final CrashHandler mInstance = new CrashHandler();

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return mInstance;
	}

	public void init(Context context) {
		mContext = context;
		// The old handler is kept before being replaced, so crashes still reach it after the log
		// is written.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Date now = new Date();
		// One name per second, so a second crash in the same second overwrites the first file,
		// since FileWriter truncates.
		String name = "crash-" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(now) + ".log";
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), name)))) {
			writer.println(now + " in thread " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(TAG, "cannot write " + name, e);
		}
		// The log is written first, even when writing fails, so the crash is always handed on or
		// the process ended.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
