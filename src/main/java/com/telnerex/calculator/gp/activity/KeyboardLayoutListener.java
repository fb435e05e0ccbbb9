/*
 * On each global layout pass of the content view, it posts a KeyboardCheckRunnable to run 150 ms
 * later, so the heights are read after that pass instead of during it.
 */
package com.telnerex.calculator.gp.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final IndividualIncomeTaxActivity activity;

	KeyboardLayoutListener(IndividualIncomeTaxActivity activity, View rootView) {
		this.activity = activity;
		this.view = rootView;
	}

	@Override
	public void onGlobalLayout() {
		view.postDelayed(new KeyboardCheckRunnable(this), 150);
	}
}
