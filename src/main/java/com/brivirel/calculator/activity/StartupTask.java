package com.brivirel.calculator.activity;

import com.brivirel.calculator.util.AppPrefs;

/**
 * Background start work of the calculator screen: the tracker. Then this launch is counted, on the main thread
 * once the screen is up, so the tracker and the tutorial both read the launches before this one.
 */
public class StartupTask implements Runnable {

	private final ActivityCalculator act;

	public StartupTask(ActivityCalculator act) {
		this.act = act;
	}

	@Override
	public void run() {
		act.initTracker();
		// The launch is counted on the main thread after initTracker, so the tracker still reads
		// the earlier count.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppPrefs.countLaunch(act);
			}
		});
	}
}
