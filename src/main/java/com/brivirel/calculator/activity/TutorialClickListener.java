package com.brivirel.calculator.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.brivirel.calculator.xternal.advert.AdvertisingManager;

/** A tap on the tutorial overlay closes it for good and lets the ads show again. */
public class TutorialClickListener implements View.OnClickListener {

	private final ActivityCalculator act;
	private final RelativeLayout root;

	public TutorialClickListener(ActivityCalculator act, RelativeLayout root) {
		this.act = act;
		this.root = root;
	}

	@Override
	public void onClick(View view) {
		// GONE also frees the overlay's space in the layout.
		root.setVisibility(View.GONE);
		// 2 marks it dismissed. The value lives in the retained state, so it stays closed across a
		// configuration change.
		act.retainedState.tutorialState = 2;
		AdvertisingManager.tryToEnable();
		AdvertisingManager.tryToShow();
	}
}
