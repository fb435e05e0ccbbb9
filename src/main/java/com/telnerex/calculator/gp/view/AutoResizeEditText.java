/*
 * Picks a font size between a floor and the requested size so that an editable field's text fits
 * the view, and offers static clipboard copy and paste helpers for any EditText. Text changes,
 * size changes and the line, spacing and size setters all lead to resizeText. resizeText measures
 * the padded content area and runs cachedSearch, which returns a size stored for the text length
 * or runs binarySearch with fitChecker. The result is applied with super.setTextSize, so textSize
 * keeps the requested maximum. The setters store their values in fields because the super
 * constructor may call them before this constructor finishes.
 */
package com.telnerex.calculator.gp.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

public class AutoResizeEditText extends AppCompatEditText {
    // Minimum text size for this text view
    private float minTextSize;

    // Maximum number of lines, -1 for no limit
    private int maxLines;

    // Paint used for text measurement
    private TextPaint textPaint;
    /**
     * The space the text must fit in: resizeText sets right and bottom, while left and top stay 0,
     * so it starts at the origin like the measured bounds.
     */
    private final RectF availableRect = new RectF();

    // Cached text sizes keyed by text length
    private final SparseIntArray sizeCache = new SparseIntArray();

    // Maximum text size
    private float textSize;

    // Tells whether the text fits at a given size
    private final FitChecker fitChecker;

    // Line spacing used when measuring
    private float spacingMultiplier = 1.0f;
    private float spacingAdd = 0.0f;

    // Disable sizeCache when it does not work correctly
    private boolean enableSizeCache = true;

    // The width that we confined to
    private int layoutWidth;

    /**
     * Set true as the constructor's last step. Until then resizeText does nothing and
     * requestResize leaves sizeCache alone, because the super constructor can call the overridden
     * setters before fitChecker and sizeCache exist.
     */
    private boolean initialized = false;
    public AutoResizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Create the text paint instance that we are going to use
        if (textPaint == null) {
            // setTypeface may already have created textPaint during the super constructor, and a
            // field without an initializer keeps that value, so a paint is only created here if it
            // is still null.
            textPaint = new TextPaint(getPaint());
        }
        // Lower bound of every search: 28sp converted to pixels, e.g. 84 at a density of 3.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics());

        // The size from XML or the defaults, in pixels, becomes the upper bound of the search.
        textSize = getTextSize();
        // The field initializers ran after the super constructor applied the XML line spacing.
        spacingMultiplier = getLineSpacingMultiplier();
        spacingAdd = getLineSpacingExtra();
        // 0 means no line setter ran during super construction; -1 stands for no limit in
        // getMaxLines and fitChecker.
        if (maxLines == 0) {
            maxLines = -1;
        }
        fitChecker = new FitChecker() {
            final RectF bounds = new RectF();

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public int compare(int size, RectF availableRect) {
                // Measures with the separate paint at the probed pixel size, so the view's own
                // paint keeps its size.
                textPaint.setTextSize(size);
                String text = getText().toString();
                // For a single line the height is the font spacing and the width is the unwrapped
                // text width, so long text fails on width instead of wrapping.
                boolean singleLineMode = getMaxLines() == 1;
                if (singleLineMode) {
                    bounds.bottom = textPaint.getFontSpacing();
                    bounds.right = textPaint.measureText(text);
                } else {
                    // Wraps at layoutWidth with the view's line spacing, so the height and the
                    // widest line match what would be drawn.
                    StaticLayout layout = new StaticLayout(text, textPaint, layoutWidth,
                            Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
                    Log.d("NLN", "Current Lines = " + Integer.toString(layout.getLineCount()));
                    Log.d("NLN", "Max Lines = " + Integer.toString(getMaxLines()));
                    // returning 1 means the size is too large
                    // ensure text lines is less than maxLines
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    // ensure text height is less than the height of textView
                    bounds.bottom = layout.getHeight();
                    // ensure text width is less than getWidth
                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = (int) layout.getLineWidth(i);
                        }
                    }
                    bounds.right = maxWidth;
                }
                // Lines the bounds up with availableRect's origin. RectF.contains also needs
                // availableRect to be non-empty, so a content height of 0 or less makes every size
                // report too large.
                bounds.offsetTo(0, 0);
                // -1 means the text fits, a larger size may be tried
                if (availableRect.contains(bounds)) {
                    return -1;
                }
                return 1;
            }
        };

        initialized = true;
    }

    /**
     * Adjust text size to make it just fit within the text view's width
     * and height constraints.
     */
    private void resizeText() {
        if (!initialized) {
            return;
        }
        // The compound paddings include any drawables beside the text.
        int textHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int textWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        layoutWidth = textWidth;
        // layoutWidth is stored before this check. Before the first measure the width is 0, so
        // nothing is resized until onSizeChanged runs after layout.
        if (textWidth <= 0) {
            return;
        }
        // Get the desired height
        availableRect.right = textWidth;
        availableRect.bottom = textHeight;
        // Do binary search to find best size
        int targetTextSize = (int) textSize;

        // Goes to the superclass because this class's setTextSize would store the fitted size as
        // the new maximum, clear the cache and start another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, cachedSearch((int) minTextSize, targetTextSize, fitChecker, availableRect));
    }

    /**
     * Probes sizes from start to end - 1 by the sign of compare. A fitting mid moves lo past it,
     * and a failing one sets hi and lastBest just below it. Example with start 84 and end 150: lo
     * is 84, hi 149 and the first mid 116. If 116 fits, lastBest becomes 84 and lo 117; otherwise
     * hi and lastBest become 115. lastBest is returned once lo passes hi.
     */
    private int binarySearch(int start, int end, FitChecker fitChecker, RectF availableRect) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift halves the sum without going negative if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            int midValCmp = fitChecker.compare(mid, availableRect);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest;
    }

    /**
     * With the cache on, the key is the text length alone, so any text of a length already seen
     * reuses that length's size.
     */
    private int cachedSearch(int start, int end, FitChecker fitChecker, RectF availableRect) {
        if (!enableSizeCache) {
            return binarySearch(start, end, fitChecker, availableRect);
        }
        String text = getText().toString();
        int key = text == null ? 0 : text.length();
        int size = sizeCache.get(key);
        // SparseIntArray.get gives 0 for a missing key, so 0 counts as not cached.
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, fitChecker, availableRect);
        sizeCache.put(key, size);
        return size;
    }

    /**
     * Copies the selected text with full-width and ASCII commas removed and the ends trimmed, then
     * shows a toast; e.g. a selection of 1,234.5 is copied as 1234.5. A collapsed caret or no
     * selection copies nothing, and exceptions are printed and swallowed.
     */
    public static void copyText(Context context, EditText editText) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            if (editText != null) {
                try {
                    // min and max order the ends, since a selection made backwards has its start
                    // after its end; -1 on either means no selection.
                    int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                    int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                    Editable editTextEditable = editText.getEditableText();
                    if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, editTextEditable.toString().substring(selectionStart, selectionEnd).replaceAll("，", "").replaceAll(",", "").trim()));
                        Toast.makeText(context, "已复制", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pastes the first clip item, coerced to text, only when the clip is plain text. A selected
     * range is replaced, a lone caret gets an insert, and the caret moves to the end of the pasted
     * text. Clip text containing 粘贴 is ignored, and exceptions are printed and swallowed.
     */
    public static void pasteText(Context context, EditText editText) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            if (clipData.getItemCount() != 0) {
                if (editText != null) {
                    try {
                        ClipDescription description = clipData.getDescription();
                        if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                            int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                            Editable editTextEditable = editText.getEditableText();
                            CharSequence charSequence;
                            if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                                charSequence = clipData.getItemAt(0).coerceToText(context);
                                if (charSequence != null && !charSequence.toString().contains("粘贴")) {
                                    editTextEditable.replace(selectionStart, selectionEnd, charSequence);
                                    editText.setSelection(selectionStart + charSequence.length());
                                }
                            } else if (selectionStart != -1) {
                                charSequence = clipData.getItemAt(0).coerceToText(context);
                                if (charSequence != null && !charSequence.toString().contains("粘贴")) {
                                    String displayStr = editText.getText().toString();
                                    // A lone 0 is replaced rather than kept: pasting 12 over 0
                                    // gives 12 with the caret at 2, while pasting 12 at position 1
                                    // of 5+3 gives 512+3 with the caret at 3.
                                    if (displayStr.equals("0")) {
                                        editTextEditable.replace(0, 1, charSequence);
                                        editText.setSelection(charSequence.length());
                                    } else {
                                        editTextEditable.insert(selectionStart, charSequence);
                                        editText.setSelection(selectionStart + charSequence.length());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Drops the cached sizes, which depend on the line limit, minimum and spacing, then resizes.
     * The cache does not exist yet while the super constructor calls the setters.
     */
    private void requestResize() {
        if (initialized) sizeCache.clear();
        resizeText();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored sizes were found for the old dimensions, so they are dropped before any resize.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // respond to size changes
        if (w != oldw || h != oldh) {
            requestResize();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        spacingMultiplier = mult;
        spacingAdd = add;

        requestResize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Kept in maxLines because getMaxLines is overridden to return this field.
        maxLines = lines;

        requestResize();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;

        requestResize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;

        requestResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }

        requestResize();
    }

    @Override
    public void setTextSize(float size) {
        // Read as sp and stored as the upper bound rather than applied directly: 40 at density 2
        // gives textSize 80, so the search runs from 56 up to 79.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        textSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (textPaint == null) {
            textPaint = new TextPaint(getPaint());
        }
        textPaint.setTypeface(tf);
        super.setTypeface(tf);
    }

    /**
     * compare returns a negative value when the text fits at target pixels and a positive one when
     * it is too large.
     */
    private interface FitChecker {
        int compare(int target, RectF availableRect);
    }
}
