/*
 * Linear layout that fills its parent's width, takes its height from the intrinsic height of one
 * drawable and its background from another, and rotates its own onDraw output by 45 degrees about
 * its center.
 */
package com.brivirel.calctest.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telnerex.calculator.gp.R;

public class HeaderCurvedLayout extends LinearLayout {

    public HeaderCurvedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public HeaderCurvedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HeaderCurvedLayout(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout(){
        setBackgroundResource(R.drawable.bg_bottom_panel_curve_header);
        // Every constructor ends here, so the size is fixed however the view is created.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDrawable(R.drawable.bg_tiled_curved_header).getIntrinsicHeight());
        setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        // The background is painted before onDraw, so the rotation does not reach it. The restore
        // keeps the rotation from leaking into later drawing on the same canvas.
        canvas.rotate(45.0F, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
