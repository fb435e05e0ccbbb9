/*
 * Shows the calculator's result or input in the app's default typeface, writing W, X and Y in the
 * visible text for NaN, E and e. compactText always gets a separate two-digit formatting that
 * keeps those letters. Text height follows the view: 80% of its height, capped at 255 px.
 */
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
 * Custom text view for display calculator digits
 * Custom font family is used for this calculator, therefore we need to setup
 * add a custom font on this TextView
 */
public class CalcDisplayTextViewDefault extends CalcDisplay {

    /**
     * Overriding layout initialization to set custom font on TextView
     * @param context
     * @param attrs
     */
    public CalcDisplayTextViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, context);
    }

    @Override
    public void showResult()
    {
        // compactText and the visible text differ only in digit count and in the last flag.
        // calculator, compactText and maxDigits come from CalcDisplay.
        compactText = formatNumber(calculator.getResult(), 2, true, false);
        String shortText = formatNumber(calculator.getResult(), maxDigits, true, true);
        // NaN is replaced before the single letters. For example, 1.5E10 is shown as 1.5X10.
        if (shortText.contains("NaN"))
            shortText = shortText.replace("NaN", "W");
        if (shortText.contains("E"))
            shortText = shortText.replace("E", "X");
        if (shortText.contains("e"))
            shortText = shortText.replace("e", "Y");
        setText(shortText);
    }

    @Override
    public void showInput()
    {
        compactText = formatNumber(calculator.getInput(), 2, true, false);
        // Input is formatted like the result except that the third flag is false.
        String shortText = formatNumber(calculator.getInput(), maxDigits, false, true);
        if (shortText.contains("NaN"))
            shortText = shortText.replace("NaN", "W");
        if (shortText.contains("E"))
            shortText = shortText.replace("E", "X");
        if (shortText.contains("e"))
            shortText = shortText.replace("e", "Y");
        setText(shortText);
    }

    /**
     * Sets up the default custom font
     *
     * @param attrs
     * @param context
     */
    private void applyAttributes(AttributeSet attrs, Context context) {
        if(attrs!=null) {
            // The styled attributes are obtained only to be recycled; the typeface always comes
            // from FontManager's default, not from the fontName attribute.
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CalcDisplay);
            if (!isInEditMode()) {
                Typeface typeface = FontManager.getInstance().defaultTypeface;
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
            attr.recycle();
        }
        // Long text is not cut off with an ellipsis.
        setEllipsize(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For h = 200 the text is 160 px. For h = 400, 320 is capped to 255.
        int textSize = (int)((h * 0.8));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize > 255 ? 255 : textSize );
        refreshText();
        // Appends a zero-width space, which adds no visible glyph, and then asks for a new layout
        // pass before passing the size change on.
        append("\u200b");
        requestLayout();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
