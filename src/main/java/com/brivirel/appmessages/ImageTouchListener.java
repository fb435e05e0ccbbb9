/*
 * Hands a touch gesture on the image to AppMessagesActivity, which acts once per gesture, on
 * release.
 */
package com.brivirel.appmessages;

import android.view.MotionEvent;
import android.view.View;

// A tap on the image opens the message's link.
final class ImageTouchListener implements View.OnTouchListener
{
    private final AppMessagesActivity activity;

    ImageTouchListener(AppMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
            activity.openLinkAndFinish();
        // Returns true for every action, ACTION_DOWN included, so the rest of the gesture, ending
        // in ACTION_UP, keeps coming here.
        return true;
    }
}
