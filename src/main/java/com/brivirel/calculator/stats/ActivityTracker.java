package com.brivirel.calculator.stats;

import android.app.Activity;
import android.util.Log;

/** Logs which screen came to the front or left it. */
public class ActivityTracker {

	/**
	 * These methods only log; there is no state to keep.
	 */
	public static void resume() {
		Log.d("ActivityTracker", "resume");
	}

	public static void activityResumed(Activity activity) {
		Log.d("ActivityTracker", "resumed " + activity.getClass().getSimpleName());
	}

	public static void activityPaused(Activity activity) {
		Log.d("ActivityTracker", "paused " + activity.getClass().getSimpleName());
	}
}
