/*
 * Caps an EditText at maxLength characters and keeps an optional counter view showing the current
 * length. afterTextChanged runs after each edit. On overflow it replaces the text with its first
 * maxLength characters, restores the cursor, shows a toast and sets the counter; otherwise it only
 * updates the counter.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TextLengthWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength;
    private Context context;

    private TextView counterView;

    public TextLengthWatcher(Context context, EditText editText, int maxLength, TextView counterView) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the text exceeds maxLength it is cut to maxLength characters and the cursor is
        // clamped to the new end.
        int length = s.length();
        if (length > maxLength) {
            // Captured before setText replaces the text and its selection.
            int selEndIndex = Selection.getSelectionEnd(s);
            // 截取新字符串
            String newStr = s.toString().substring(0, maxLength);
            // If this watcher is attached to editText, setText fires it again; the shortened text
            // is then within the limit, so that nested pass only updates the counter.
            editText.setText(newStr);

            // 新字符串的长度
            int newLen = newStr.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = newLen;
            }
            // 设置新光标所在的位置
            Selection.setSelection(editText.getText(), selEndIndex);
            Toast.makeText(context, "文字数不能超过  " + maxLength, Toast.LENGTH_SHORT).show();
            if (counterView != null) {
                // The counter's denominator is always 300, whatever maxLength is.
                counterView.setText(maxLength + "/300");
            }
        } else {
            if (counterView != null) {
                counterView.setText(length + "/300");
            }
        }
    }
}
