/*
 * Reads and writes the calculator's settings in one private SharedPreferences file named by FILE.
 * Every getter supplies its own default when its key is absent, and every setter writes with
 * apply(), so the change is visible in memory at once and reaches disk later. Most methods take a
 * Context. The memory-register and second-function methods instead reach the same file through
 * CalcApplication.getInstance(), so they need no caller context.
 */
package com.brivirel.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivirel.calculator.AngleMode;
import com.brivirel.calculator.CalcApplication;
import com.telnerex.calculator.gp.R;

/** The calculator's stored settings, one preferences file for the whole app. */
public class AppPrefs {

	private static final String FILE = "calculator";
	private static final String FULL_VERSION_PURCHASED = "full_version_purchased";
	private static final String ANGLE_MODE = "angle_mode";
	private static final String SKIN = "skin";
	private static final String LAST_SKIN_CHANGE_TIME = "last_skin_change_time";
	/** The in-app orientation lock is on (off while the system rotates the screen). */
	private static final String ORIENTATION_LOCKED = "orientation_locked";
	/** With the lock on: true = portrait, false = landscape. */
	private static final String PORTRAIT = "portrait";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String HISTORY_DISABLED = "history_disabled";
	private static final String SOUND_DISABLED = "sound_disabled";
	private static final String MEMORY = "memory";
	private static final String SECOND_FUNC = "second_func";
	private static final String LAST_PRESS_TIME = "last_press_time";
	/** The help screen shows the help page (not the More page). */
	private static final String HELP_OPEN = "help_open";
	/** Base address the help pages are synced from. */
	private static final String HELP_SERVER = "help_server";
	private static final String KEYBOARD_MODE = "keyboard_mode";

	/**
	 * Opens the same file through the application instance, for callers that hold no Context.
	 */
	private static SharedPreferences app() {
		return prefs(CalcApplication.getInstance());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static boolean isFullVersionPurchased(Context context) {
		return prefs(context).getBoolean(FULL_VERSION_PURCHASED, false);
	}

	/**
	 * Ads are allowed exactly while the full-version flag is unset, so a first run with no stored
	 * flag allows them.
	 */
	public static boolean isAdsAllowed(Context context) {
		return !isFullVersionPurchased(context);
	}

	public static AngleMode loadAngleMode(Context context) {
		// Defaults to DEGREE when no mode is stored; a stored string that names no AngleMode
		// constant makes Enum.valueOf throw IllegalArgumentException.
		return AngleMode.valueOf(prefs(context).getString(ANGLE_MODE, AngleMode.DEGREE.name()));
	}

	public static void saveAngleMode(Context context, AngleMode angleMode) {
		prefs(context).edit().putString(ANGLE_MODE, angleMode.name()).apply();
	}

	public static String getSkin(Context context) {
		return prefs(context).getString(SKIN, "default");
	}

	public static void setSkin(Context context, String skin) {
		// Stores the skin and the change time in one edit, so getLastSkinChangeTime always matches
		// the latest setSkin.
		prefs(context).edit().putString(SKIN, skin).putLong(LAST_SKIN_CHANGE_TIME, System.currentTimeMillis()).apply();
	}

	public static long getLastSkinChangeTime(Context context) {
		// 0 means setSkin has not run since the file was created.
		return prefs(context).getLong(LAST_SKIN_CHANGE_TIME, 0);
	}

	public static void setFullVersionPurchased(Context context) {
		prefs(context).edit().putBoolean(FULL_VERSION_PURCHASED, true).apply();
	}

	public static boolean isOrientationLocked(Context context) {
		return prefs(context).getBoolean(ORIENTATION_LOCKED, false);
	}

	public static void setOrientationLocked(Context context, boolean locked) {
		prefs(context).edit().putBoolean(ORIENTATION_LOCKED, locked).apply();
	}

	/** True when the lock holds the screen in portrait. */
	public static boolean isPortraitLocked(Context context) {
		// Defaults to true, so a lock switched on before any orientation was chosen holds
		// portrait.
		return prefs(context).getBoolean(PORTRAIT, true);
	}

	public static void setPortraitLocked(Context context, boolean portrait) {
		prefs(context).edit().putBoolean(PORTRAIT, portrait).apply();
	}

	/** How many launches have counted so far. */
	public static int getLaunchCount(Context context) {
		return prefs(context).getInt(LAUNCH_COUNT, 0);
	}

	public static void countLaunch(Context context) {
		// Reads the current count and stores it plus one; e.g. a stored 4 becomes 5, and the first
		// call stores 1.
		prefs(context).edit().putInt(LAUNCH_COUNT, getLaunchCount(context) + 1).apply();
	}

	public static boolean isHistoryHidden(Context context) {
		return prefs(context).getBoolean(HISTORY_DISABLED, false);
	}

	public static void setHistoryDisabled(Context context, boolean disabled) {
		prefs(context).edit().putBoolean(HISTORY_DISABLED, disabled).apply();
	}

	public static boolean isSoundDisabled(Context context) {
		return prefs(context).getBoolean(SOUND_DISABLED, false);
	}

	public static void setSoundDisabled(Context context, boolean disabled) {
		prefs(context).edit().putBoolean(SOUND_DISABLED, disabled).apply();
	}

	/** The memory register holds a value (MC empties it). */
	public static boolean isMemoryUsed() {
		// The key's presence, not its value, marks the register as used, so a stored 0.0 still
		// counts as used.
		return app().contains(MEMORY);
	}

	public static double getMemory() {
		// SharedPreferences has no double type, so the value is kept as its IEEE 754 bits in a
		// long; an absent key yields 0 bits, which decode to 0.0.
		return Double.longBitsToDouble(app().getLong(MEMORY, 0));
	}

	/** Stores the memory register; null empties it. */
	public static void setMemory(Double value) {
		// One editor serves both branches: null removes the key so isMemoryUsed turns false, and
		// any other value stores its bits.
		SharedPreferences.Editor editor = app().edit();
		(value == null ? editor.remove(MEMORY) : editor.putLong(MEMORY, Double.doubleToLongBits(value))).apply();
	}

	public static boolean isSecondFunc() {
		return app().getBoolean(SECOND_FUNC, false);
	}

	public static void setSecondFunc(boolean on) {
		app().edit().putBoolean(SECOND_FUNC, on).apply();
	}

	public static long getLastPressTime(Context context) {
		return prefs(context).getLong(LAST_PRESS_TIME, 0);
	}

	public static void setLastPressTime(Context context, long time) {
		prefs(context).edit().putLong(LAST_PRESS_TIME, time).apply();
	}

	public static boolean isHelpOpen(Context context) {
		return prefs(context).getBoolean(HELP_OPEN, false);
	}

	public static void setHelpOpen(Context context, boolean open) {
		prefs(context).edit().putBoolean(HELP_OPEN, open).apply();
	}

	public static String getHelpServer(Context context) {
		// With no stored address the default comes from the help_server string resource; writing
		// this key repoints the help sync.
		return prefs(context).getString(HELP_SERVER, context.getString(R.string.help_server));
	}

	public static int getKeyboardMode(Context context) {
		// Returns 0 when nothing is stored; no method here writes this key.
		return prefs(context).getInt(KEYBOARD_MODE, 0);
	}
}
