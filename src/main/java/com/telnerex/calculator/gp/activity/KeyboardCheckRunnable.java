/*
 * Checks whether the soft keyboard is shown and switches the income-tax scroll view between a
 * solid color and a background image. It reads bindingOne directly, so it only works with the
 * first layout.
 */
package com.telnerex.calculator.gp.activity;

import com.telnerex.calculator.gp.R;

class KeyboardCheckRunnable implements Runnable {
	final KeyboardLayoutListener layoutListener;

	KeyboardCheckRunnable(KeyboardLayoutListener keyboardLayoutListener) {
		this.layoutListener = keyboardLayoutListener;
	}

	@Override
	public void run() {
		if (layoutListener.activity.isKeyboardShown(layoutListener.view)) {
			layoutListener.activity.bindingOne.scrollView.setBackgroundColor(0xFF0A131C);
		} else {
			layoutListener.activity.bindingOne.scrollView.setBackgroundResource(R.mipmap.background_ph);
		}
	}
}
