package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TextLengthWatcher implements TextWatcher {
    private EditText et;
    private int num;
    private Context context;

    private TextView num_tv;

    public TextLengthWatcher(Context context, EditText et, int num, TextView num_tv) {
        this.context = context;
        this.et = et;
        this.num = num;
        this.num_tv = num_tv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the text exceeds num it is cut to num characters and the cursor is clamped to the
        // new end.
        int number = s.length();
        if (number > num) {
            int selEndIndex = Selection.getSelectionEnd(s);
            // 截取新字符串
            String newStr = s.toString().substring(0, num);
            // setText fires afterTextChanged again. The text is now within the limit, so the
            // counter is also set by the else branch.
            et.setText(newStr);

            // 新字符串的长度
            int newLen = newStr.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = newLen;
            }
            // 设置新光标所在的位置
            Selection.setSelection(et.getText(), selEndIndex);
            Toast.makeText(context, "文字数不能超过  " + num, Toast.LENGTH_SHORT).show();
            if (num_tv != null) {
                // The counter's denominator is always 300, whatever num is.
                String num = this.num + "/300";
                num_tv.setText(num);
            }
        } else {
            if (num_tv != null) {
                String num = number + "/300";
                num_tv.setText(num);
            }
        }
    }
}
