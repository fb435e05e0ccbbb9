package com.brivirel.calculator.util;

import android.content.Context;

/** Purchase state as the ad code reads it: the full-version flag of AppPrefs. */
public class PurchaseUtils {

	/**
	 * Same value as AppPrefs.isFullVersionPurchased, so it is false until the purchase is
	 * recorded.
	 */
	public static boolean isPurchased(Context context) {
		return AppPrefs.isFullVersionPurchased(context);
	}
}
