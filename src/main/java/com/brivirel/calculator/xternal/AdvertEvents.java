package com.brivirel.calculator.xternal;

import android.app.Activity;

/** Tells the modules that the screen's skin has just been built (a new content view). */
public class AdvertEvents {

	/**
	 * Call after each new content view; dispatch skips disabled modules.
	 */
	public static void trackScreen(Activity activity) {
		ExternalServices.dispatch(activity, ExternalServices.SKIN);
	}
}
