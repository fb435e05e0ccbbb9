package com.brivirel.calctest.ui;

import android.content.Context;

/** Key of the modern skin. */
public class ModernKeyView extends KeyView {

    /**
     * Adds nothing to KeyView; the caption size comes from KeyView.onSizeChanged.
     */
    public ModernKeyView(Context context) {
        super(context);
    }
}
