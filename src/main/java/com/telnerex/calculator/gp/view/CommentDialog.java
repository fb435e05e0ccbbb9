/*
 * Shows a dialog whose two buttons each report to the listener given at construction and then
 * dismiss it. Its views are built in onCreate through setUpViews, so the layout and click handlers
 * exist only once the dialog is created.
 */
package com.telnerex.calculator.gp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnerex.calculator.gp.R;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private CommentDialogListener listener;

    public CommentDialog(Context context, int themeResId, CommentDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void setUpViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_brief_4, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the display's pixel width, e.g. 864 on a display 1080 pixels wide;
            // the height keeps its current layout value.
            double width = context.getResources().getDisplayMetrics().widthPixels * 0.8;
            lp.width = (int) width;
            window.setAttributes(lp);
        }
        // Back presses do not close it, so the two buttons are the way out.
        setCancelable(false);
        View positiveButton = view.findViewById(R.id.comment_dialog_positive);
        View negativeButton = view.findViewById(R.id.comment_dialog_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so a non-null listener must be passed to the
        // constructor for either button to work.
        switch (v.getId()) {
            case R.id.comment_dialog_positive:
                listener.onPositive();
                dismiss();
                break;
            case R.id.comment_dialog_negative:
                listener.onNegative();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUpViews();
    }

    public interface CommentDialogListener {
        void onPositive();
        void onNegative();
    }
}
