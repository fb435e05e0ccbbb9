package com.brivirel.calculator.activity;

/** Shows the page again once the pager is laid out (it has no width before), then marks its dot. */
public class DelayedScreenSetup implements Runnable {

	private final SettingsActivity act;
	private final int screen;

	public DelayedScreenSetup(SettingsActivity act, int screen) {
		this.act = act;
		this.screen = screen;
	}

	@Override
	public void run() {
		// false means no animation; the page is set again now that the pager has a width.
		act.pager.setCurrentScreen(screen, false);
		new ScreenSwitchListener(act).onScreenSwitched(screen);
	}
}
