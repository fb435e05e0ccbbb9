/*
 * The dialog's negative button cancels the message and finishes the screen, the same call that
 * Back and the close view make.
 */
package com.brivirel.appmessages;

import android.content.DialogInterface;

final class NegativeButtonListener implements DialogInterface.OnClickListener
{
    private final AppMessagesActivity activity;

    NegativeButtonListener(AppMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.cancelAndFinish();
    }
}
