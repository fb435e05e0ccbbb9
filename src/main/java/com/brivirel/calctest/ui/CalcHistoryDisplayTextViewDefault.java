package com.brivirel.calctest.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.telnerex.calculator.gp.R;
import com.brivirel.calculator.fonts.FontManager;
import com.brivirel.calculator.ui.HistoryView;

/**
 * Custom text view for display HISTORY
 * Custom font family is used for this calculator, therefore we need to setup
 * add a custom font on this TextView
 */
public class CalcHistoryDisplayTextViewDefault extends HistoryView {

    /**
     * Overriding layout initialization to set custom font on TextView
     * @param context Application context
     * @param attrs View settings
     */

    public CalcHistoryDisplayTextViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, context);
    }

    /**
     * Sets up the default custom font
     *
     * @param attrs View settings
     * @param context Application context
     */
    private void applyAttributes(AttributeSet attrs, Context context) {
        if(attrs!=null) {
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CalcDisplay);
            if (!isInEditMode()) {
                Typeface typeface = FontManager.getInstance().defaultTypeface;
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
            attr.recycle();
        }
    }

    /**
     * Tells HistoryView that this variant uses the default font style.
     */
    @Override
    protected boolean isDefaultStyle()
    {
        return true;
    }

    @Override
    protected void setTextOut(SpannableStringBuilder text)
    {
        // Each E or e is replaced in place by a single character, so the length and the loop
        // indices stay valid.
        if (text.length() > 0)
            for (int i = 0; i < text.length(); ++i)
            {
                if ((text.charAt(i) + "").equals("E"))
                    text.replace(i, i+1, "X");
                else if ((text.charAt(i) + "").equals("e"))
                    text.replace(i, i+1, "Y");
            }
        setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(h<= 30 && w < 600) {
            // The smallest views use a 1.14 factor instead of 1.24 so the history fits: h=26,
            // w=400 gives 20 rather than 22.
            if((h<= 30 && w <= 280) || (h<= 26 && w <= 415))
                setTextSize(( (int) ((h * 0.6 / 0.85) * 1.14)));
            else
                setTextSize(( (int) ((h * 0.6 / 0.85) * 1.24)));
        }else{
            setTextSize((int) ((h * 0.6)));
        }

        append("\u200b");

        if (h <= 30 && w < 600)
            setPadding(0, 0, (int) ((h / 0.85 * 1.2) * 0.1), 0);
        else
            setPadding(0, 0, (int) (h * 0.1), 0);

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
