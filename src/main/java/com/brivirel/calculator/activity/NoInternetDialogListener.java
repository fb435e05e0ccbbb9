/*
 * Any click on the "no internet" dialog, whichever button `which` names, just dismisses it.
 */
package com.brivirel.calculator.activity;

import android.content.DialogInterface;

/** Closes the "no internet" dialog. */
public class NoInternetDialogListener implements DialogInterface.OnClickListener {

	public NoInternetDialogListener(SettingsActivity act) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
