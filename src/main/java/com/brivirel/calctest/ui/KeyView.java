package com.brivirel.calctest.ui;

import android.content.Context;
import android.util.TypedValue;

import com.brivirel.calculator.ui.FuncButton;
import com.brivirel.calculator.ui.KeyKind;

/**
 * A key of KeyboardLayout: label/secondLabel are its captions (the second while 2nd is on), text/altText the
 * commands CalcController hands to the engine.
 */
public class KeyView extends FuncButton {

    public String label, secondLabel, text, altText;
    public boolean hasAltText, isDigit, isDot;
    public KeyKind kind;

    public KeyView(Context context) {
        super(context);
    }

    /** The caption fills about 40 % of the key's height, narrower for long captions. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The longer caption counts, as either may show; at least 2 characters, so a one-letter
        // caption sizes like two.
        int chars = Math.max(2, Math.max(label == null ? 0 : label.length(), secondLabel == null ? 0 : secondLabel.length()));
        // E.g. a 100×80 px key with a 4-character label: min(80×0.4, 100×1.3/4) = min(32, 32.5) =
        // 32 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(h * 0.4f, w * 1.3f / chars));
    }
}
