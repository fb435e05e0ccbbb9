/*
 * Cleans up numeric text typed into an EditText after each change: a leading '.' gets a '0' in
 * front, leading zeros collapse to one, a second '.' cuts the text just after the first, and text
 * longer than maxLength is cut to that length, with a Toast for the two cuts. Every watcher added
 * through addWatcher is kept in one static map shared by all instances. afterTextChanged detaches
 * all of them before rewriting the text and reattaches them in a posted Runnable, so its own
 * setText does not re-enter the watchers. The Action listener runs after each rewrite.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DecimalLimitWatcher implements TextWatcher {

    private Context context;
    private EditText editText;
    private int maxLength;
    private Action listener;
    /**
     * Keyed by EditText, so each field has one recorded watcher, and a second addWatcher for the
     * same field replaces the entry.
     */
    private static HashMap<EditText, TextWatcher> watchers = new HashMap<>();

    public DecimalLimitWatcher(Context context, EditText editText, int maxLength, Action listener) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    public static void restoreWatchers() {
        // 重新绑定编辑框的监听
        if (watchers != null) {
            Iterator<Map.Entry<EditText, TextWatcher>> iterator = watchers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<EditText, TextWatcher> entry = iterator.next();
                entry.getKey().addTextChangedListener(entry.getValue());
            }
        }
    }

    public static void addWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        watchers.put(editText, watcher);
    }

    /**
     * Only watchers recorded through addWatcher are detached here; attaching this watcher through
     * addWatcher is what keeps the setText calls below from re-entering it.
     */
    private void removeWatchers() {
        if (watchers != null) {
            for (Map.Entry<EditText, TextWatcher> entry : watchers.entrySet()) {
                entry.getKey().removeTextChangedListener(entry.getValue());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        removeWatchers(); // 移除旧的监听器以避免无限循环

        // length stays equal to input.length() through the adjustments below and is the value
        // compared with maxLength.
        int length = s.length();
        int cursorPos = Selection.getSelectionEnd(s);

        String input = s.toString();

        // 处理开头没有整数的情况，为浮点数添加前缀"0"
        if (!TextUtils.isEmpty(input) && input.charAt(0) == '.') {
            input = "0" + input; // 在"."前加0
            length += 1;
            cursorPos += 1;
        }

        // 处理前端的多个连续的"0"
        while (!TextUtils.isEmpty(input) && input.length() > 1) {
            // Strips one zero per pass while the first two characters are both '0': '007' stops at
            // '07', '00' becomes '0', and the cursor moves back one per pass without going below
            // 0.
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
            editText.setText(truncated);
            int newCursorPos = truncated.length();
            if (cursorPos > newCursorPos) {
                cursorPos = newCursorPos;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
        } else {
            // setText runs even when the text is unchanged, which is why the watchers must be
            // detached at this point.
            editText.setText(input.substring(0, input.length()));
        }

        Selection.setSelection(editText.getText(), cursorPos);
        listener.perform();

        // Reattaching waits for the posted Runnable, which runs after this callback and its
        // setText have finished.
        editText.post(new Runnable() {
            @Override
            public void run() {
                restoreWatchers(); // 稍后恢复监听器
            }
        });
    }

}
