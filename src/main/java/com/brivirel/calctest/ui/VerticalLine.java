/*
 * Linear layout with the three standard view constructors, each calling an empty initLayout, so
 * its size and look come only from its layout attributes.
 */
package com.brivirel.calctest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalLine extends LinearLayout
{

    public VerticalLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public VerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public VerticalLine(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout(){
    }
}
