/*
 * Runs as a foreground service that downloads an APK on a background thread for each start
 * command, shows its progress in a custom notification and broadcasts progress, completion,
 * failure and cancel events tagged with a position value. onStartCommand stores the URL, position
 * and notification id in fields and calls startDownload. The download thread writes to a temporary
 * file, calls initNotification and then updateProgress, and on success renames the file and calls
 * showCompleted; otherwise it calls showFailure. All download threads share these fields, and the
 * static downloading flag stops any running loop once it is false.
 */
package com.telnerex.calculator.gp.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.telnerex.calculator.gp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownLoadService extends Service {
    private int notificationId;
    /**
     * Incremented before each PendingIntent is created, so every PendingIntent gets its own
     * request code and FLAG_UPDATE_CURRENT does not merge it into an earlier one.
     */
    public  int requestCode = 3537;
    private Notification notification;
    private File apkFile;
    private int pendingCount = 0;
    private NotificationManager notificationManager;
    private DownloadEventReceiver cancelReceiver;
    private RemoteViews remoteViews;
    /**
     * Static, so it is shared by every instance and thread; the read loop ends the download as
     * soon as it sees false.
     */
    public static boolean downloading = true;
    private String downloadUrl;
    private String sizeText;
    private int position;

    //字节转KB
    private int toKilobytes(int bytes) {
        // Integer division truncates before rounding: 1535 bytes gives 1, and 2048 gives 2.
        return Math.round(bytes / 1024);
    }

    //字节转MB
    private float toMegabytes(int bytes) {

        DecimalFormat df = new DecimalFormat("0.00");//保留两位小数

        // Formats the value to two decimals and parses it back, so 1,572,864 bytes becomes "1.50",
        // then 1.5f, which formatSize prints as 1.5.
        return Float.valueOf(df.format(bytes / (1024.0 * 1024.0)));
    }


    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is the URL hash plus a yyyy-MM-dd day stamp, so the same URL
                // started on the same day maps to the same file names.
                String hash = HashUtil.hash(downloadUrl.getBytes(Charset.forName("UTF-8")));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
                String dateString = simpleDateFormat.format(new Date());
                String apkName = hash + "$#&" + dateString;
                File tempApkFile = null;
                HttpURLConnection conn = null;
                FileOutputStream out = null;
                try {
                    DownLoadManagerService.deleteStaleApks(DownLoadService.this);
                    File apkDir = DownLoadManagerService.getApkDir(DownLoadService.this);
                    apkFile = new File(apkDir, apkName + ".apk");
                    // Data goes to the _false.apk file first and is renamed to the .apk name only
                    // after a full read, so a partial download never carries the final name.
                    tempApkFile = new File(apkDir, apkName + "_false.apk");
                    try {
                        if (!tempApkFile.exists()) {
                            tempApkFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Creates the remoteViews and notification fields that every later step of
                    // this thread updates, so it must run before them.
                    initNotification(DownLoadService.this);
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(70000);
                    conn.setDoInput(true);
                    remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou) + "...");
                    int downloaded = 0;
                    int totalSize = conn.getContentLength();
                    // Total size as text, reused as the right side of every progress label and of
                    // the completed label.
                    sizeText = formatSize(totalSize);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        out = new FileOutputStream(tempApkFile, false);
                        byte[] buffer = new byte[1024 * 90];
                        int read = 0;
                        int chunks = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            downloaded += read;
                            // chunks starts at 0, so the first read updates progress; after that
                            // it is reset to 1 and incremented, which triggers updates on read 50
                            // and then every 48 reads.
                            if (chunks % 50 == 0) {
                                updateProgress(totalSize, downloaded);
                                chunks = 1;
                            }
                            chunks++;
                            // Checked after each write; on cancel the connection and streams are
                            // closed, the partial file is deleted, the notification is removed, a
                            // stop broadcast is sent, and after one second a cancel broadcast
                            // carries the position.
                            if (!downloading) {
                                // Captured before the one-second pause so the cancel broadcast
                                // carries this position even if a new start command overwrites the
                                // field in the meantime.
                                int tempPosition = position;
                                try {
                                    conn.disconnect();
                                    out.flush();
                                    in.close();
                                    out.close();
                                    if (tempApkFile.exists()) {
                                        tempApkFile.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                cancelNotification();
                                Intent intent = new Intent("DouDouDownloadComplete.XiaoMi.stop.download");
                                sendBroadcast(intent);
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent cancelIntent = new Intent("DOWNLOAD_CANCELL.XIAOMI.calculator");
                                cancelIntent.putExtra("position", tempPosition);
                                sendBroadcast(cancelIntent);
                                return;
                            }
                        }
                        conn.disconnect();
                        out.flush();
                        in.close();
                        out.close();
                        // Forces the notification to 100%, since the last sampled update may have
                        // come before the final reads.
                        updateProgress(totalSize, totalSize);
                        try {
                            Thread.sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If renaming to the final name fails, the temp file is deleted and the
                        // download is reported as failed.
                        if (tempApkFile.renameTo(apkFile)) {
                            showCompleted();
                            // Apart from the notification's install button, this broadcast with
                            // stopService set to "false" tells listeners the file path and
                            // position.
                            Intent intent = new Intent("DouDouDownloadCompletecom.XiaoMi.calculator");
                            intent.putExtra("downLoadPath", apkFile.toString());
                            intent.putExtra("stopService", "false");
                            intent.putExtra("position", position);
                            sendBroadcast(intent);
                        } else {
                            tempApkFile.delete();
                            showFailure();
                        }
                        return;
                    }
                    // Reached for any response code other than 200.
                    showFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tempApkFile != null && tempApkFile.exists()) {
                        tempApkFile.delete();
                    }
                    try {
                        Thread.sleep(400);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    showFailure();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    private void showFailure() {
        // Turns the button into a retry that broadcasts the URL, new set to "no", the position and
        // the notification id to DownLoadButtonReceiver.
        remoteViews.setViewVisibility(R.id.bt, View.VISIBLE);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_retry));
        Intent intent = new Intent("DouDouRetryUrl.com.doudou.XiaoMi");
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("new", "no");
        intent.putExtra("position", position);
        intent.putExtra("NOTIFICATION_ID", notificationId);
        intent.setClass(this, DownLoadButtonReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_fail));
        // Assigning FLAG_AUTO_CANCEL replaces FLAG_NO_CLEAR, so the user can dismiss the failed
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
        // stopService set to "over" makes DownloadEventReceiver return without installing; the
        // failed action tells listeners which position failed.
        Intent completeIntent = new Intent("DouDouDownloadCompletecom.XiaoMi.calculator");
        completeIntent.putExtra("stopService", "over");
        sendBroadcast(completeIntent);
        Intent failedIntent = new Intent("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        failedIntent.putExtra("position", position);
        sendBroadcast(failedIntent);
    }

    private void showCompleted() {
        // The install button's intent carries stopService set to "true", the notification id and
        // the path; DownloadEventReceiver treats "true" as: cancel the notification, then install.
        Intent installIntent = new Intent("DouDouDownloadCompletecom.XiaoMi.calculator");
        installIntent.putExtra("NOTIFICATION_ID", notificationId);
        installIntent.putExtra("stopService", "true");
        installIntent.putExtra("position", position);
        installIntent.putExtra("downLoadPath", apkFile.toString());
        installIntent.setClass(this, DownLoadButtonReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(DownLoadService.this, ++requestCode, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_install));
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_complete_doudou));
        remoteViews.setTextViewText(R.id.tv_size, sizeText + "/" + sizeText);

        remoteViews.setTextViewText(R.id.tv_progress, "100%");
        remoteViews.setProgressBar(R.id.pb, 100, 100, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_complete));
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(notificationId, notification);
    }

    private String formatSize(int size) {
        // Picks the largest unit the size reaches: 1,572,864 gives 1.5M, 2048 gives 2k, and 500
        // gives 500b.
        if (size >= 1024 * 1024) {
            return toMegabytes(size) + "M";
        } else if (size >= 1024) {
            return toKilobytes(size) + "k";
        } else {
            return size + "b";
        }
    }


    private void registerCancelReceiver() {
        cancelReceiver = new DownloadEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CancelDouDouDownloadFailcom.XiaoMi.calculator");
        // From API 33 the receiver is registered as not exported; before that, senders must hold
        // the listed permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cancelReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter, "com.telnerex.calculator.gp.permission.DOWNLOAD", null);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as a receiver; from
     * API 24 a FileProvider content URI with a read grant replaces the file URI.
     */
    static void install(Context context, File file) {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, "com.doudou.flashlight.fileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        install.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * For the install action, "true" cancels the notification and decrements pendingCount before
     * installing, "over" returns, and any other value installs without cancelling; the cancel
     * action and the URL action with new set to "no" decrement pendingCount.
     */
    public class DownloadEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DouDouDownloadCompletecom.XiaoMi.calculator")) {
                String stopService = intent.getStringExtra("stopService");
                if ("true".equals(stopService)) {

                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", 0));
                    pendingCount--;
                } else if ("over".equals(stopService)) {
                    return;
                }

                String downLoadPath = intent.getStringExtra("downLoadPath");
                File file = new File(downLoadPath);
                install(context, file);
            } else if (action.equals("CancelDouDouDownloadFailcom.XiaoMi.calculator")) {
                pendingCount--;
            } else if (action.equals("DouDouDownloadUrl.XiaoMi.calculator")) {
                if (intent.getStringExtra("new").equals("no")) {
                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", 0));
                    pendingCount--;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a low-importance channel with no sound or vibration is created before
        // startForeground, since notifications there must name a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(DownLoadManagerService.CHANNEL_ID, DownLoadManagerService.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this, DownLoadManagerService.CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            startForeground(224351, builder.build());
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            startForeground(224351, builder.build());

            // Below API 26, GrayInnerService is also started; it takes the same foreground id and
            // clears it 100 ms later.
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
        }
        registerCancelReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart; all notifications are then cancelled and
        // nothing is downloaded.
        if (intent != null) {
            try {
                downloadUrl = intent.getStringExtra("downloadUrl");
                if (downloadUrl == null)
                    return super.onStartCommand(intent, flags, startId);
                // Falls back to position 50 and notification id 0 when the extras are missing.
                position = intent.getIntExtra("position", 50);
                notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationManager.cancelAll();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is what
        // delivers the null intent handled above.
        return START_STICKY;
    }

    public void initNotification(Context context) {
        // A new RemoteViews and notification are built for each download and stored in shared
        // fields, so later updates go to the most recently initialised notification.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_ing) + "...");
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_ing));
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.logo);
        Intent intent;
        PendingIntent pendingIntent;
        // The delete intent fires the cancel action when the notification is swiped away.
        intent = new Intent("CancelDouDouDownloadFailcom.XiaoMi.calculator");
        ++requestCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, DownLoadManagerService.CHANNEL_ID)
                    .setChannelId(DownLoadManagerService.CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setCustomContentView(remoteViews)
                    .setTicker(getString(R.string.download_start) + "...")
                    .setDeleteIntent(PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContent(remoteViews);
            builder.setTicker(getString(R.string.download_start) + "...");
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setDeleteIntent(pendingIntent);
            notification = builder.build();
        }
        // Plain assignment leaves FLAG_NO_CLEAR as the only flag, so clearing all notifications
        // does not remove this one while it downloads.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        pendingCount++;
    }

    /**
     * 通知栏显示进度
     *
     * @param totalSize:总大小
     * @param progress：下载进度
     */
    public void updateProgress(int totalSize, int progress) {
        remoteViews.setTextViewText(R.id.tv_size, formatSize(progress) + "/" + sizeText);//显示数字进度
        // Float division: 45,000 of 90,000 bytes gives 0.5, shown as 50% and sent with the
        // position in the progress broadcast.
        float fraction = progress;
        fraction = fraction / totalSize;
        int percent = Math.round(fraction * 100.0f);
        remoteViews.setTextViewText(R.id.tv_progress, percent + "%");
        remoteViews.setProgressBar(R.id.pb, 100, percent, false);
        Intent progressIntent = new Intent("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        progressIntent.putExtra("position", position);
        progressIntent.putExtra("result", percent);
        sendBroadcast(progressIntent);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Starts in the foreground with the same id as DownLoadService, then 100 ms later leaves the
     * foreground, cancels that id and stops itself.
     */
    public static class GrayInnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            startForeground(224351, builder.build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mManager.cancel(224351);
                    stopSelf();
                }
            }, 100);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
