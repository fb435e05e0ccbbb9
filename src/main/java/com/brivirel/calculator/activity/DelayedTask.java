package com.brivirel.calculator.activity;

import com.brivirel.calculator.util.AppPrefs;

/** Five seconds after "=": when no key was pressed since, the display is refreshed (the result settles). */
public class DelayedTask implements Runnable {

	private final ActivityCalculator act;

	public DelayedTask(ActivityCalculator act) {
		this.act = act;
	}

	@Override
	public void run() {
		// Skipped when a key was pressed within five seconds or the screen is closing.
		if (!act.isFinishing() && System.currentTimeMillis() - AppPrefs.getLastPressTime(act) >= 5000) {
			act.calculator.update();
		}
	}
}
