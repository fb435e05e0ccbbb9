/*
 * A plain Dialog that only passes the context and theme resource to its superclass.
 */
package com.telnerex.calculator.gp.view;

import android.app.Dialog;
import android.content.Context;

public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
