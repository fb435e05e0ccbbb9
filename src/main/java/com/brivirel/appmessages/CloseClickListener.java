/*
 * A click on whatever view it is set on cancels the message and closes the screen, through
 * AppMessagesActivity.cancelAndFinish.
 */
package com.brivirel.appmessages;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
    private final AppMessagesActivity activity;

    CloseClickListener(AppMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.cancelAndFinish();
    }
}
