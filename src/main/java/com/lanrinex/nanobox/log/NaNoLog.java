/*
 * Writes debug log lines, under the tag NaNoSDK unless a tag is given.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {
	private static final String TAG = "NaNoSDK";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
