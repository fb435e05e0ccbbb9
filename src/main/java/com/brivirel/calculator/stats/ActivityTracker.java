package com.brivirel.calculator.stats;

import android.util.Log;

/** Logs that the calculator screen came to the front. */
public class ActivityTracker {

	public static void resume() {
		Log.d("ActivityTracker", "resume");
	}
}
