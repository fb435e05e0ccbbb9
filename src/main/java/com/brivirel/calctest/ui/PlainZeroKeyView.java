package com.brivirel.calctest.ui;

import android.content.Context;

/** Double-width zero key of the plain skins. */
public class PlainZeroKeyView extends PlainKeyView {

    /**
     * Same as PlainKeyView; the caller decides whether the default font applies.
     */
    public PlainZeroKeyView(Context context, boolean defaultFont) {
        super(context, defaultFont);
    }
}
