package com.brivirel.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivirel.calculator.AngleMode;

/** The calculator's stored settings, one preferences file for the whole app. */
public class AppPrefs {

	private static final String FILE = "calculator";
	private static final String FULL_VERSION_PURCHASED = "full_version_purchased";
	private static final String ANGLE_MODE = "angle_mode";
	private static final String SKIN = "skin";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static boolean isFullVersionPurchased(Context context) {
		return prefs(context).getBoolean(FULL_VERSION_PURCHASED, false);
	}

	public static boolean isAdsAllowed(Context context) {
		return !isFullVersionPurchased(context);
	}

	public static AngleMode loadAngleMode(Context context) {
		return AngleMode.valueOf(prefs(context).getString(ANGLE_MODE, AngleMode.DEGREE.name()));
	}

	public static void saveAngleMode(Context context, AngleMode angleMode) {
		prefs(context).edit().putString(ANGLE_MODE, angleMode.name()).apply();
	}

	public static String getSkin(Context context) {
		return prefs(context).getString(SKIN, "default");
	}
}
