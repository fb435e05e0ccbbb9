/*
 * Filters an EditText as the user types so it holds a decimal number with at most one point and at
 * most maxLength characters. After each edit the text is rewritten, a toast explains any rejected
 * input, and the cursor is put back where it was, clamped to the new length.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;

/**
 * @Description: 小数监听，长度监听
 */
public class DecimalInputWatcher implements TextWatcher {

    private EditText editText;
    /* 最大输入长度 */
    private int maxLength;
    private Context context;

    public DecimalInputWatcher(Context context, EditText editText, int maxLength) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Detached while it rewrites the text, because setText would otherwise call
        // afterTextChanged again recursively; it is reattached at the end.
        editText.removeTextChangedListener(this);

        int lenEnd = s.length();
        int selEndIndex = Selection.getSelectionEnd(s);

        String str = s.toString();
        //"."在第一的，自动补0
        if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
            str = "0" + str;
            // The added "0" shifts both length and cursor by one, so ".5" becomes "0.5" with the
            // cursor still after the same digit, and the length check below counts the added zero.
            lenEnd++;
            selEndIndex++;
        }
        //只能输入一个小数点
        if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {
            // Keeps everything up to and including the first point, so "1.2.3" becomes "1."; this
            // check takes priority over the length check.
            str = str.substring(0, str.indexOf(".") + 1);
            editText.setText(str);
            int newLenEnd = str.length();
            if (selEndIndex > newLenEnd) {
                selEndIndex = newLenEnd;
            }
            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();

        } else if (lenEnd > maxLength) {
            // With maxLength 5, "123456" becomes "12345" and a cursor at 6 is clamped to 5.
            str = str.substring(0, maxLength);
            editText.setText(str);
            int newLenEnd = str.length();
            if (selEndIndex > newLenEnd) {
                selEndIndex = newLenEnd;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();

        } else {
            str = str.substring(0, str.length());
            editText.setText(str);
        }

        //重新设置光标位置
        Selection.setSelection(editText.getText(), selEndIndex);
        editText.addTextChangedListener(this);
    }

}
