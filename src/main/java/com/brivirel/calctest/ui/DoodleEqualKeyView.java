package com.brivirel.calctest.ui;

import android.content.Context;

/** Double-height equal key of the doodle skin. */
public class DoodleEqualKeyView extends DoodleKeyView {

    /**
     * Behaves as DoodleKeyView; the subclass adds no code of its own.
     */
    public DoodleEqualKeyView(Context context) {
        super(context);
    }
}
