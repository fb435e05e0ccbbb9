package com.brivirel.calculator.activity;

import com.brivirel.calculator.ui.HorizontalPager;

/** Marks the dot of the page the pager shows: that dot is disabled, the others enabled. */
public class ScreenSwitchListener implements HorizontalPager.OnScreenSwitchListener {

	private final SettingsActivity act;

	public ScreenSwitchListener(SettingsActivity act) {
		this.act = act;
	}

	@Override
	public void onScreenSwitched(int screen) {
		for (int i = 0, length = act.dotsLayout.getChildCount(); i < length; i++) {
			// The dots match the pager's children by index. A screen number beyond the dots leaves
			// every dot enabled.
			act.dotsLayout.getChildAt(i).setEnabled(i != screen);
		}
	}
}
