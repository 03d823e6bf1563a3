/*
 * Wraps android.util.Log under the tag "Obsalia" and prints only while the static DEBUG flag is
 * true.
 */
package com.obsalia.util;

import android.util.Log;

import com.obsalia.videolibrary.util.LogUtil;

public class AppLog {

	public static boolean DEBUG = false;

	public AppLog(){
		// DEBUG is copied to LogUtil only when an AppLog is constructed; the static methods never
		// touch LogUtil.
		LogUtil.DEBUG = AppLog.DEBUG;
	}

	public static void i(String message) {
		if (DEBUG) {
			Log.i("Obsalia", message);
		}
	}

	public static void w(String message) {
		if (DEBUG) {
			Log.w("Obsalia", message);
		}
	}
	
	public static void e(String message) {
		if (DEBUG) {
			Log.e("Obsalia", message);
		}
	}


}
