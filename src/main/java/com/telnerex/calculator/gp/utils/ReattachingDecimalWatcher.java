/*
 * Applies the same cleanup to one EditText as DecimalLimitWatcher: a '0' goes before a leading
 * '.', leading zeros collapse to one, the text is cut just after the first '.' when a second
 * appears, and it is cut to maxLength, with a Toast for the cuts. The difference is in how
 * re-entry is avoided. It detaches only itself before calling setText and adds itself back in a
 * posted Runnable, so it needs no shared registry. The Action listener runs after every rewrite.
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
import com.telnerex.calculator.gp.viewmodel.Action;

public class ReattachingDecimalWatcher implements TextWatcher {
    private EditText editText;
    private Context context;
    private int maxLength;
    private Action listener;

    public ReattachingDecimalWatcher(Context context, EditText editText, int maxLength, Action listener) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This has to come first because every path below calls setText, which would otherwise
        // call afterTextChanged again on this same watcher.
        editText.removeTextChangedListener(this); // 移除旧的监听器以避免无限循环

        int length = s.length();
        int cursorPos = Selection.getSelectionEnd(s);

        String input = s.toString();

        // 处理开头没有整数的情况，为浮点数添加前缀"0"
        if (!TextUtils.isEmpty(input) && input.charAt(0) == '.') {
            // '.5' becomes '0.5', and length and cursorPos each move by one to keep pace.
            input = "0" + input; // 在"."前加0
            length += 1;
            cursorPos += 1;
        }

        // 处理前端的多个连续的"0"
        while (!TextUtils.isEmpty(input) && input.length() > 1) {
            // Example: '000' becomes '00' and then '0', after which the loop stops at length 1.
            if (input.charAt(0) == '0' && input.charAt(1) == '0') {
                if (input.length() > 2) {
                    input = input.substring(1, input.length());
                } else {
                    input = "0";
                }
            } else {
                break;
            }
            length -= 1;
            cursorPos = Math.max(cursorPos - 1, 0);
        }

        if (!TextUtils.isEmpty(input) && input.indexOf(".") != input.lastIndexOf(".")) {
            // 只允许存在一个"."
            int endPos = input.indexOf(".") + 1;
            String truncated = input.substring(0, endPos);
            editText.setText(truncated);
            int newCursorPos = truncated.length();
            if (cursorPos > newCursorPos) {
                cursorPos = newCursorPos;
            }
            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
        } else if (length > maxLength) {
            // 判断输入是否超出长度
            String truncated = input.substring(0, maxLength);
            // With maxLength 5, '123456' is cut to '12345' and a cursor at 6 moves to 5.
            editText.setText(truncated);
            int newCursorPos = truncated.length();
            if (cursorPos > newCursorPos) {
                cursorPos = newCursorPos;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
        } else {
            editText.setText(input.substring(0, input.length()));
        }

        Selection.setSelection(editText.getText(), cursorPos);
        listener.perform();

        // Adding the listener back waits for the posted Runnable, which runs after this callback
        // and its setText have finished.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.addTextChangedListener(ReattachingDecimalWatcher.this); // 稍后恢复监听器
            }
        });
    }
}
