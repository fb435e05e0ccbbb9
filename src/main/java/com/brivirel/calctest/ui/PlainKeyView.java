package com.brivirel.calctest.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.brivirel.calculator.fonts.FontManager;

/** Key of the default, girl and old skins; the default skin's keys use its own font. */
public class PlainKeyView extends KeyView {

    public PlainKeyView(Context context, boolean defaultFont) {
        super(context);
        // Without the flag, or with no default typeface loaded, the key keeps its inherited
        // typeface.
        Typeface typeface = defaultFont ? FontManager.getInstance().defaultTypeface : null;
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
