package com.brivirel.calctest.ui;

import android.content.Context;

/** Brace key of the doodle skin. */
public class DoodleBraceKeyView extends DoodleKeyView {

    /**
     * Behaves as DoodleKeyView; the subclass adds no code of its own.
     */
    public DoodleBraceKeyView(Context context) {
        super(context);
    }
}
