package com.brivirel.calctest.ui;

import android.content.Context;

/** Double-height equal key of the modern skin. */
public class ModernEqualKeyView extends ModernKeyView {

    /**
     * Behaves as ModernKeyView; the subclass adds no code of its own.
     */
    public ModernEqualKeyView(Context context) {
        super(context);
    }
}
