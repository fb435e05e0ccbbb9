package com.telnerex.calculator.gp.common;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

/**
 * Receives the buttons of DownLoadService's notification, also after the download services have stopped:
 * "install" opens the downloaded APK, "retry" queues its URL again in DownLoadManagerService.
 */
public class DownLoadButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification whose id came in the extras, or id 0 if the extra is missing.
        notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", 0));
        if ("DouDouRetryUrl.com.doudou.XiaoMi".equals(intent.getAction())) {
            // putExtras copies every extra, so the service receives the URL and the notification
            // id.
            Intent service = new Intent(context, DownLoadManagerService.class).putExtras(intent);
            // From Android O a background app must use startForegroundService, and the service
            // must then call startForeground within the system's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } else {
            // Any other action is treated as install. downLoadPath must be present, or new
            // File(null) throws NullPointerException.
            DownLoadService.install(context, new File(intent.getStringExtra("downLoadPath")));
        }
    }
}
