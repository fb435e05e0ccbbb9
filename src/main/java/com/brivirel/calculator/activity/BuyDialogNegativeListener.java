package com.brivirel.calculator.activity;

import android.content.DialogInterface;

/** "Not now" in the store-login dialog: closes it and lets the upgrade page be tapped again. */
public class BuyDialogNegativeListener implements DialogInterface.OnClickListener {

	private final SettingsActivity act;

	public BuyDialogNegativeListener(SettingsActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Without this reset the upgrade page would stay untappable after the dialog closes.
		act.buyAllowed = true;
	}
}
