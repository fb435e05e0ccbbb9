package com.brivirel.calculator.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the current angle mode (DEG/RAD). */
public class CalcDegreeIndicator extends TextView {

    /**
     * The two-argument constructor lets the view be declared in a layout XML.
     */
    public CalcDegreeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
