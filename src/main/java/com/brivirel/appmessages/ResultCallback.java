package com.brivirel.appmessages;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the outcome of a message screen to the registered handler: arg1 is the result code, and on
 * success what is 3 and the data holds "CampainHolder" and "CampainMessage". Without a handler the
 * outcome is dropped.
 */
public class ResultCallback
{
    private static Handler target;

    public static void setTarget(Handler handler)
    {
        target = handler;
    }

    public static void sendResult(int resultCode, Message msg)
    {
        // Read once so the null check and the send use the same handler.
        Handler handler = target;
        if (handler == null)
            return;
        // A plain outcome may come without a message; only arg1 is then set.
        if (msg == null)
            msg = new Message();
        msg.arg1 = resultCode;
        msg.setTarget(handler);
        msg.sendToTarget();
    }
}
