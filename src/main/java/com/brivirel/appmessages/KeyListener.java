/*
 * Routes key events from the message dialog: Back is handled here, and every other key is left to
 * the dialog.
 */
package com.brivirel.appmessages;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Back on the dialog cancels the message.
final class KeyListener implements DialogInterface.OnKeyListener
{
    private final AppMessagesActivity activity;

    KeyListener(AppMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning false leaves other keys to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return false;
        // Both down and up of Back are consumed, but only the up cancels, so one press cancels
        // once.
        if (event.getAction() == KeyEvent.ACTION_UP)
            activity.cancelAndFinish();
        return true;
    }
}
