/*
 * Linear layout whose constructors all set it to the parent's full width and to the intrinsic
 * height of the horizontal_line drawable. It sets no background of its own.
 */
package com.brivirel.calctest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telnerex.calculator.gp.R;

public class HorizontalLine extends LinearLayout
{

    public HorizontalLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public HorizontalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HorizontalLine(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout(){
        // getIntrinsicHeight returns -1 when the drawable has no intrinsic height, which is the
        // same value as MATCH_PARENT, so the line would then fill the parent's height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDrawable(R.drawable.horizontal_line).getIntrinsicHeight());
        setLayoutParams(params);
        invalidate();
    }
}
