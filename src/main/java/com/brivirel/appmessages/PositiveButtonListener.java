/*
 * The dialog's positive button opens the message's link and finishes the screen, the same call
 * that a tap on the image makes.
 */
package com.brivirel.appmessages;

import android.content.DialogInterface;

final class PositiveButtonListener implements DialogInterface.OnClickListener
{
    private final AppMessagesActivity activity;

    PositiveButtonListener(AppMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.openLinkAndFinish();
    }
}
