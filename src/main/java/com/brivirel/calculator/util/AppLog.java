/*
 * Thin static wrappers that pass a tag and message to Android's debug and error logs.
 */
package com.brivirel.calculator.util;

import android.util.Log;

/** The calculator's log. */
public class AppLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
