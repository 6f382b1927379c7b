/*
 * Copies a file path to another in 8192-byte chunks; any IOException, such as a missing source, is
 * only logged, so callers cannot tell failure from success.
 */
package com.velbemex.utils;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	static final String TAG = "FileUtil";

	public static void copyFile(String from, String to) {
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int n;
			// read gives -1 at end of stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot copy " + from + " to " + to, e);
		}
	}
}
