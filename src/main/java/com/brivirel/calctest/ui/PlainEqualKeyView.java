/*
 * Plain-skin equal key whose font depends on the skin theme.
 */
package com.brivirel.calctest.ui;

import android.content.Context;

import com.brivirel.calculator.skin.KeyboardTheme;
import com.brivirel.calculator.skin.PageCache;

/** Double-height equal key of the plain skins. */
public class PlainEqualKeyView extends PlainKeyView {

    public PlainEqualKeyView(Context context) {
        // Only KeyboardTheme.DEFAULT gets the default font, and the theme is read once, at
        // construction.
        super(context, PageCache.getTheme() == KeyboardTheme.DEFAULT);
    }
}
