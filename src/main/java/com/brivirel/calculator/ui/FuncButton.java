package com.brivirel.calculator.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A key of the calculator: a clickable one-line caption. */
public class FuncButton extends TextView {

    public FuncButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Clickable, so the plain view gets press states and click events.
        setClickable(true);
    }
}
