/*
 * A clickable text span drawn in light blue without an underline; its constructor ignores the
 * context and clicking does nothing.
 */
package com.telnerex.calculator.gp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {

    public ClickableLinkSpan(Context context) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#71a7f8"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
