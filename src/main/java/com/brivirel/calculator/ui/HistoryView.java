/*
 * Rebuilds the history line from the engine on every input or result notification, and does
 * nothing until an engine is bound. Subclasses can override isDefaultStyle and setTextOut to
 * change how the line is sized and shown.
 */
package com.brivirel.calculator.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivirel.calculator.CalcEngine;
import com.brivirel.calculator.CalcListener;

/** The history line: the expression being entered, else the last finished one. */
public class HistoryView extends TextView implements CalcListener {

    private CalcEngine calculator;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(CalcEngine calculator) {
        this.calculator = calculator;
    }

    /** True when the font draws the operator signs at the digits' size. */
    protected boolean isDefaultStyle() {
        return false;
    }

    protected void setTextOut(SpannableStringBuilder text) {
        setText(text);
    }

    @Override
    public void showResult() {
        showLine();
    }

    @Override
    public void showInput() {
        showLine();
    }

    private void showLine() {
        if (calculator == null) {
            return;
        }
        SpannableStringBuilder line = new SpannableStringBuilder(calculator.getHistoryText());
        // isDefaultStyle is checked on each pass; when it is true no sign is shrunk.
        for (int i = 0; i < line.length() && !isDefaultStyle(); i++) {
            // Only these signs are scaled to 80%. The minus here is U+2212, so an ASCII hyphen
            // keeps full size.
            if ("+−×÷^√=".indexOf(line.charAt(i)) >= 0) {
                line.setSpan(new RelativeSizeSpan(0.8f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setTextOut(line);
    }
}
