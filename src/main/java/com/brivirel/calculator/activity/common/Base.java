package com.brivirel.calculator.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivirel.calculator.activity.ActivityHelpMore;
import com.brivirel.calculator.activity.SettingsActivity;
import com.brivirel.calculator.xternal.ExternalServices;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.utils.PrivacyDialogHelper;

/** Base of the calculator's screens: hands the lifecycle to the outside-service modules. */
public class Base extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each lifecycle step reaches the outside-service modules after the platform's own
		// handling, because super is always called first.
		ExternalServices.dispatch(this, ExternalServices.CREATE);
		// First launch: the agreement dialog stays over the screen until it is agreed to.
		if (new SettingsPrefs(this).isShowAgreement()) {
			// This shows on every create while the flag is set, a rotation included.
			PrivacyDialogHelper.showVisitorModeDialog(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ExternalServices.dispatch(this, ExternalServices.START);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ExternalServices.dispatch(this, ExternalServices.RESUME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ExternalServices.dispatch(this, ExternalServices.PAUSE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ExternalServices.dispatch(this, ExternalServices.STOP);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExternalServices.dispatch(this, ExternalServices.DESTROY);
	}

	/** Opens the settings screen. */
	public void openSettings() {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	/** Opens a dialog screen by id (3: about / help). */
	public void openDialog(int id) {
		// Only id 3 opens a screen; any other id does nothing.
		if (id == 3) {
			startActivity(new Intent(this, ActivityHelpMore.class));
		}
	}
}
