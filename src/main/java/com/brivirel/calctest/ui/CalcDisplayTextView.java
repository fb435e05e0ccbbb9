package com.brivirel.calctest.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.telnerex.calculator.gp.R;
import com.brivirel.calculator.fonts.FontManager;
import com.brivirel.calculator.ui.CalcDisplay;

/**
 * Custom text view to display calculator digits
 */
public class CalcDisplayTextView extends CalcDisplay  {

    /**
     * Overriding layout initialization to set custom font on TextView
     *
     * @param context
     * @param attrs
     */
    public CalcDisplayTextView(Context context, AttributeSet attrs) {
        // Custom font from the CalcDisplay attrs; ellipsizing is disabled so digits are never
        // replaced with "...".
        super(context, attrs);
        applyAttributes(attrs, context);

    }

    /**
     * Sets up custom font if it's provided in attrs
     *
     * @param attrs
     * @param context
     */
    private void applyAttributes(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a =  getContext().obtainStyledAttributes(attrs, R.styleable.CalcDisplay);
            if (!isInEditMode()) {
                // The fontName attribute names the font. In the layout editor fonts
                // are skipped.
                Typeface customFont = FontManager.getInstance().getTypeface(a.getString(R.styleable.CalcDisplay_fontName));
                if (customFont != null) {
                    setTypeface(customFont);
                }
            }
            a.recycle();
        }
        setEllipsize(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Text takes 80% of the view height and is capped at 255 px: h=100 gives 80 px, and h=400
        // gives 255.
        int textSize = (int)((h * 0.8));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize > 255 ? 255 : textSize );
        refreshText();
        // A zero-width space is appended after the refresh, so the text content changes and the
        // view remeasures without any visible change.
        append("\u200b");
        requestLayout();
        super.onSizeChanged(w, h, oldw, oldh);
    }



}
