package com.brivirel.calculator.skin;

import android.app.Activity;
import android.view.View;

import com.brivirel.calctest.ui.KeyView;
import com.brivirel.calculator.util.AppPrefs;
import com.telnerex.calculator.gp.R;

/** Shows the keypad's captions: each key's second caption while 2nd is on. */
public class ButtonAdapter {

	private final Activity activity;
	private int[] buttonIds;

	public ButtonAdapter(Activity activity, int[] buttonIds) {
		this.activity = activity;
		this.buttonIds = buttonIds;
	}

	/**
	 * The new ids replace the old ones, and every key is recaptioned at once.
	 */
	public void update(int keyboardMode, int[] buttonIds) {
		this.buttonIds = buttonIds;
		refresh();
	}

	/** The Deg key is left alone: its caption is the angle mode's (updateDegreeLabel). */
	public void refresh() {
		boolean second = AppPrefs.isSecondFunc();
		for (int id : buttonIds) {
			View view = activity.findViewById(id);
			// Ids with no view, or with a view that is not a KeyView, are skipped.
			if (id != R.id.funcDeg && view instanceof KeyView) {
				KeyView key = (KeyView) view;
				// A key without a second caption keeps its first one while 2nd is on.
				key.setText(second && key.secondLabel != null ? key.secondLabel : key.label);
			}
		}
	}
}
