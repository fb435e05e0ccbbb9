package com.brivirel.calctest.ui;

import android.content.Context;

/** Double-width zero key of the modern skin. */
public class ModernZeroKeyView extends ModernKeyView {

    /**
     * Behaves as ModernKeyView; the subclass adds no code of its own.
     */
    public ModernZeroKeyView(Context context) {
        super(context);
    }
}
