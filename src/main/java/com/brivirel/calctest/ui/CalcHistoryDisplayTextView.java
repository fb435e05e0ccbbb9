package com.brivirel.calctest.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telnerex.calculator.gp.R;
import com.brivirel.calculator.fonts.FontManager;
import com.brivirel.calculator.ui.HistoryView;

/**
 * Custom text view for display HISTORY
 */
public class CalcHistoryDisplayTextView extends HistoryView {

    /**
     * Overriding layout initialization to read the custom font from attrs
     * @param context Application context
     * @param attrs View settings
     */

    public CalcHistoryDisplayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, context);
    }

    /**
     * Loads the custom font given in attrs without applying it
     *
     * @param attrs View settings
     * @param context Application context
     */
    private void applyAttributes(AttributeSet attrs, Context context) {
        // The typeface is fetched but never set, so this view keeps the inherited font, and
        // pathToFont is never read.
        if(attrs!=null) {
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CalcDisplay);
            String pathToFont = "fonts/";
            if (!isInEditMode()) {
                pathToFont += attr.getString(R.styleable.CalcDisplay_fontName);
                FontManager.getInstance().getTypeface(attr.getString(R.styleable.CalcDisplay_fontName));
            }
            attr.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Short, narrow views get relatively bigger text: h=25 gives (25*0.6/0.85)*1.24 ≈ 21.9,
        // truncated to 21, versus 15 with the plain 0.6 factor.
        if(h<= 30 && w < 600) {
            // The value goes through setTextSize(float), so it is in scaled pixels, not px.
            setTextSize(( (int) ((h * 0.6 / 0.85) * 1.24)));
        }else{
            setTextSize((int) ((h * 0.6)));
        }

        // The zero-width space changes the text without anything visible, forcing a redraw at the
        // new size.
        append("\u200b");

        if(h<= 30 && w < 600) {
            // The right padding is about 10% of the height, enlarged for small views: h=25 gives 3
            // px.
            setPadding(0, 0, (int) ((h / 0.85 * 1.2) * 0.1), 0);
        }
        else{
            setPadding(0, 0, (int) (h * 0.1), 0);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
