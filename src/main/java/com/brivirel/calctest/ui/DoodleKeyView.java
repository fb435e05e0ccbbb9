package com.brivirel.calctest.ui;

import android.content.Context;

/** Key of the doodle (curved) skin. */
public class DoodleKeyView extends KeyView {

    /**
     * Adds nothing to KeyView; the caption size comes from KeyView.onSizeChanged.
     */
    public DoodleKeyView(Context context) {
        super(context);
    }
}
