package com.brivirel.calctest.ui;

import android.content.Context;

/** Double-width zero key of the doodle skin. */
public class DoodleZeroKeyView extends DoodleKeyView {

    /**
     * Behaves as DoodleKeyView; the subclass adds no code of its own.
     */
    public DoodleZeroKeyView(Context context) {
        super(context);
    }
}
