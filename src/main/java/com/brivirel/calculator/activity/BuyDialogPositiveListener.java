package com.brivirel.calculator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "Log in" in the store-login dialog: opens the system screen that adds an account. */
public class BuyDialogPositiveListener implements DialogInterface.OnClickListener {

	private final SettingsActivity act;

	public BuyDialogPositiveListener(SettingsActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// buyAllowed is left unchanged here, unlike the negative button.
		act.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
	}
}
