package com.huawei.hms.mlplugin.asr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for Huawei ML Kit plugin's text view (the plugin is not served here): one line that cuts a long text at
 * its start, so the latest words stay visible.
 */
public class EllipsizeTextView extends TextView {

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setEllipsizeText(String text) {
        setText(text);
    }
}
