package com.brivirel.calculator.config;

import android.content.Context;

import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.util.AppPrefs;

/** The ad settings of the running app, built once by CalcApplication.onCreate. */
public class AdSettings {

	private Context context;

	public void init(Context context) {
		// The application context, so holding it does not keep an activity alive.
		this.context = context.getApplicationContext();
	}

	public static AdSettings get() {
		return CalcApplication.getAppComponent();
	}

	/** True once the full version is bought: no ads then. */
	public boolean isAdFree() {
		// Read on every call, so a purchase counts without a rebuild.
		return AppPrefs.isFullVersionPurchased(context);
	}
}
