/*
 * Calls finish on the activity given at construction, so any view this listener is set on closes
 * that screen when clicked.
 */
package com.brivirel.calculator.activity;

import android.app.Activity;
import android.view.View;

/** The back button closes the screen. */
public class BackClickListener implements View.OnClickListener {

	private final Activity act;

	public BackClickListener(Activity act) {
		this.act = act;
	}

	@Override
	public void onClick(View view) {
		act.finish();
	}
}
