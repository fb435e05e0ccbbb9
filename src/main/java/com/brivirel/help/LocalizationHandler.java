/*
 * Declares one callback that receives a language code and a View named networkErrorView.
 */
package com.brivirel.help;

import android.view.View;

public interface LocalizationHandler {

	void onLocaleChanged(String lang, View networkErrorView);
}
