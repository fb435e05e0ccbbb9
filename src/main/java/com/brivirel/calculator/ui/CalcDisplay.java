/*
 * Renders the engine's input or result twice: grouped and limited to maxDigits for the screen, and
 * ungrouped for the clipboard. refreshText chooses between them: while getInput is non-null the
 * input is shown, otherwise the result. It also resizes the digit count to the view's width, from
 * 6 to 15. Paste hands the engine a double parsed from the clipboard text.
 */
package com.brivirel.calculator.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brivirel.calculator.CalcEngine;
import com.brivirel.calculator.CalcListener;
import com.telnerex.calculator.gp.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The calculator's number: the one being typed or the result. A long press opens its copy/paste menu, a
 * sideways swipe takes back the last typed digit.
 */
public class CalcDisplay extends TextView implements CalcListener, MenuItem.OnMenuItemClickListener {

    /**
     * Null until bind. refreshText, paste and the swipe check for null, but showInput and
     * showResult read it directly.
     */
    protected CalcEngine calculator;
    /** The number in full, without grouping: what Copy puts on the clipboard. */
    protected String compactText = "0";
    /** How many digits the display shows. */
    protected int maxDigits;
    /**
     * X of the last ACTION_DOWN; onTouchEvent compares it with the ACTION_UP position to detect a
     * swipe.
     */
    private float downX;

    public CalcDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalcDisplay);
        // Falls back to 10 digits when the layout gives no digits attribute.
        maxDigits = a.getInt(R.styleable.CalcDisplay_digits, 10);
        a.recycle();
    }

    public void bind(CalcEngine calculator) {
        this.calculator = calculator;
    }

    public void setDisplayOrientation(int configOrientation) {
        refreshText();
    }

    @Override
    public void showResult() {
        // With screen false, formatNumber ignores the digits argument and uses 15, so the
        // clipboard copy keeps up to 15 significant digits.
        compactText = formatNumber(calculator.getResult(), 2, true, false);
        String text = formatNumber(calculator.getResult(), maxDigits, true, true);
        // Only the screen text is swapped for the error string; compactText stays "NaN".
        setText("NaN".equals(text) ? getContext().getString(R.string.display_error) : text);
    }

    @Override
    public void showInput() {
        compactText = formatNumber(calculator.getInput(), 2, true, false);
        setText(formatNumber(calculator.getInput(), maxDigits, false, true));
    }

    /** Shows the number again, with as many digits as now fit. */
    protected void refreshText() {
        // Before layout the width is 0, so the attribute value is kept. Example: width 600 and
        // text size 50 give 600 / 40 = 15 digits; width 300 gives 7.
        if (getWidth() > 0 && getTextSize() > 0) {
            maxDigits = Math.max(6, Math.min(15, (int) (getWidth() / (getTextSize() * 0.8f))));
        }
        if (calculator != null) {
            if (calculator.getInput() != null) {
                showInput();
            } else {
                showResult();
            }
        }
    }

    /**
     * A number for the screen (digits of at most that many, grouped by thousands) or, with screen false, in full
     * for the clipboard. NaN (an error) stays "NaN".
     */
    protected String formatNumber(double value, int digits, boolean result, boolean screen) {
        // Infinity is treated like NaN, so an overflow also shows the error text.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "NaN";
        }
        int max = screen ? Math.max(digits, 6) : 15;
        // Rounding the exact binary value to 15 significant digits removes representation noise.
        // Example: 0.1 + 0.2 comes out as 0.3.
        BigDecimal number = new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros();
        // Digits left of the point, negative for leading zeros after it. Example: 1234.5 gives 5 -
        // 1 = 4; 0.00012 gives 2 - 5 = -3.
        int whole = number.precision() - number.scale();
        // Example with max 10: 12345678901 has 11 whole digits, so it is rounded to 6 significant
        // digits and shown as "1.23457E10". 0.0000001 has whole -6 < -5, so it is shown as "1E-7".
        if (number.signum() != 0 && (whole > max || whole < -max / 2)) {
            BigDecimal mantissa = number.movePointLeft(whole - 1).round(new MathContext(Math.max(1, max - 4)));
            return mantissa.stripTrailingZeros().toPlainString() + "E" + (whole - 1);
        }
        // Decimal places are what max leaves after the whole digits, counting at least one.
        // Example with max 10: 3.14159265358979 becomes 3.141592654, and 0.00012 keeps 9 places
        // and strips to 0.00012.
        number = number.setScale(Math.max(0, max - Math.max(whole, 1)), RoundingMode.HALF_UP).stripTrailingZeros();
        // A zero of any scale prints as plain "0".
        String text = number.signum() == 0 ? "0" : number.toPlainString();
        return screen ? group(text) : text;
    }

    /**
     * Typed input is shown as entered, without rounding; no input yet shows 0.
     */
    protected String formatNumber(String input, int digits, boolean result, boolean screen) {
        if (input == null) {
            return "0";
        }
        return screen ? group(input) : input;
    }

    private static String group(String number) {
        StringBuilder text = new StringBuilder(number);
        int end = number.indexOf('.') >= 0 ? number.indexOf('.') : number.length();
        // Commas go in from right to left, so earlier insertions never shift the positions still
        // to come. The loop stops before the first digit or the minus sign. Example: "-1234567.5"
        // becomes "-1,234,567.5".
        for (int i = end - 3; i > (number.startsWith("-") ? 1 : 0); i -= 3) {
            text.insert(i, ',');
        }
        return text.toString();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // The platform copy and paste ids let onMenuItemClick tell the two items apart.
        menu.add(0, android.R.id.copy, 0, android.R.string.copy).setOnMenuItemClickListener(this);
        menu.add(0, android.R.id.paste, 0, android.R.string.paste).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (item.getItemId() == android.R.id.copy) {
            // The ungrouped text is copied, so it parses back as a number.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, compactText));
        } else if (clipboard.hasPrimaryClip() && calculator != null) {
            try {
                String text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext()).toString();
                // Commas are removed so grouped text, such as "1,234.5", parses as 1234.5. Clip
                // text that is not a number is ignored.
                calculator.paste(Double.parseDouble(text.replace(",", "").trim()));
            } catch (NumberFormatException e) {
                // not a number: nothing to paste
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swipe is more than a quarter of the width between down and up. Example: a width of 800
        // needs more than 200 px.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && calculator != null
                && Math.abs(event.getX() - downX) > getWidth() / 4) {
            // Stops the same gesture from also opening the copy/paste menu.
            cancelLongPress();
            calculator.backspace();
            return true;
        }
        // Other events still reach TextView so a long press can open the menu. Returning true
        // keeps the gesture coming through to ACTION_UP.
        super.onTouchEvent(event);
        return true;
    }
}
