/*
 * Runs a queue of download URLs that arrive as broadcasts and hands them one at a time to
 * DownLoadService. Three index-aligned lists hold each URL, its position and its notification id.
 * Index 0 is the entry given to DownLoadService, and later entries may get a waiting notification
 * under their id. The first onStartCommand creates the lists and registers
 * DownLoadManagerReceiver; the receiver adds URLs, advances the queue on complete and stop
 * broadcasts, and drops entries on remove broadcasts. When the queue empties, it stops
 * DownLoadService and itself and clears App.downloadManagerRunning, while the static helpers
 * choose the APK folder and delete APKs not stamped with today's date.
 */
package com.telnerex.calculator.gp.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telnerex.calculator.gp.App;
import com.telnerex.calculator.gp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownLoadManagerService extends Service {
    /**
     * Used to create the low-importance channel in onCreate and for every notification posted on
     * Android O and later.
     */
    public static String CHANNEL_ID = "com.doudou.flashlight.server";
    public static String NOTIFICATION_CHANNEL_NAME = "豆豆手电筒";

    private DownLoadManagerReceiver receiver;
    /**
     * Created once in onCreate and reused for every start of DownLoadService; each start
     * overwrites its three extras with the current head entry.
     */
    private Intent downloadIntent;

    private NotificationManager notificationManager;

    /**
     * Null until the first onStartCommand, whose null check serves as the one-time setup flag.
     * downloadUrls, positions and notificationIds are always added to and removed from at the same
     * index, so they stay aligned.
     */
    private List<String> downloadUrls = null;
    private List<Integer> positions;

    /**
     * Incremented for every accepted URL and never reset, so ids run 1, 2, 3 and so on for the
     * life of this instance.
     */
    private int notificationCounter = 0;

    private List<Integer> notificationIds;

    /**
     * Set when this manager hands a URL to DownLoadService; cleared only by the delayed shutdown
     * runnables.
     */
    private boolean downloading;

    public static File getApkDir(Context context) {
        String dir;
        // External app storage is used when mounted, otherwise internal files; in both cases the
        // apk subfolder is created if it is absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalFilesDir(null) + "/apk";
        } else {
            dir = context.getFilesDir() + "/apk";
        }
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static void deleteStaleApks(Context context) {
        // Keeps only files named with the $#& marker, then a date, then .apk, whose date equals
        // today's yyyy-MM-dd string; every other entry in the folder is deleted.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        File[] files = getApkDir(context).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Each file is handled in its own try, so one failure does not stop the rest from
                // being checked.
                try {
                    String name = file.getName();
                    if (name.contains("$#&") && name.endsWith(".apk")) {
                        // Strips the 3-character marker and the 4-character ".apk". For a name
                        // "a$#&D.apk" this yields D, which is then compared with today's date.
                        String dat = name.substring(name.lastIndexOf("$#&") + 3, name.length() - 4);
                        if (!date.equals(dat)) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts an ongoing waiting notification with a custom layout showing progress 0 of 100. The
     * position argument is used as the notification id; the receiver passes notificationCounter,
     * the same id stored in notificationIds, so the remove and stop paths can cancel it.
     */
    public void showDownloadNotification(Context context, String urlStr, int position) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        // 指定个性化视图中的进度条进度
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        // 指定个性化视图中的提示
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_wait) + "...");
        // 通知中间的按钮的text设置
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_wait_ing));
        // 指定个性化视图中的图标
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.logo);
        // 指定个性化视图Title
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou_ing) + "...");

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setChannelId(CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setCustomContentView(remoteViews)
                    .setTicker(getString(R.string.download_wait) + "...")
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            // 图标
            builder.setSmallIcon(R.mipmap.logo);
            // 设置自定义个性化视图
            builder.setContent(remoteViews);
            // 该属性在通知刚被创建的时候显示一会又会自动消失
            builder.setTicker(getString(R.string.download_wait) + "...");
            notification = builder.build();
        }

        // 赋值给notification.flags表示点击后并不会消失
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(position, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        downloadIntent = new Intent(this, DownLoadService.class);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On O and later the channel must exist before any notification uses CHANNEL_ID.
        // startForeground must also follow soon after startForegroundService, which both callers
        // use on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //        进行8.0的判断
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            // silent channel: no vibration and no sound
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);

            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            Notification notification = builder.build();
            // Both branches post the foreground notification under id 224351, the id
            // GrayInnerService also uses.
            startForeground(224351, notification);

        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            Notification notification = builder.build();
            startForeground(224351, notification);
            // Before O, GrayInnerService is started too; it posts under the same id and then
            // cancels it.
            startService(new Intent(this, GrayInnerService.class));
        }
        super.onCreate();
    }

    /**
     * Goes foreground with id 224351, then after 100 ms on the main thread leaves foreground with
     * its notification removed. It then cancels id 224351 and stops itself, and since
     * DownLoadManagerService posts under that same id, the cancel targets that id as well.
     */
    public static class GrayInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            Notification notification = builder.build();
            startForeground(224351, notification);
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

    @Override
    public void onDestroy() {
        // The receiver exists only if onStartCommand ran. Unregistering a receiver that is not
        // registered throws, hence the null reset.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One-time setup per instance: the lists and receiver are created together, so receiver is
        // non-null whenever downloadUrls is.
        if (downloadUrls == null) {
            downloadUrls = new ArrayList<>();
            positions = new ArrayList<>();
            notificationIds = new ArrayList<>();
            receiver = new DownLoadManagerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("DouDouDownloadUrl.XiaoMi.calculator");
            intentFilter.addAction("DouDouDownloadCompletecom.XiaoMi.calculator");
            intentFilter.addAction("DouDouDownloadUrl.com.XiaoMi.calculator.remove");
            intentFilter.addAction("DouDouDownloadComplete.XiaoMi.stop.download");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {// only senders holding this app's signature permission, i.e. the app itself
                registerReceiver(receiver, intentFilter, "com.telnerex.calculator.gp.permission.DOWNLOAD", null);
            }
        }
        if (intent != null && intent.getStringExtra("downloadUrl") != null) {// a retry from the notification
            // The extras are re-wrapped under the URL action and passed straight to the receiver,
            // so the URL is queued exactly as a broadcast one would be, and duplicates are
            // ignored.
            receiver.onReceive(this, new Intent("DouDouDownloadUrl.XiaoMi.calculator").putExtras(intent));
        }

        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // again with a null intent, which the check above allows for.
        return START_STICKY;
    }

    public class DownLoadManagerReceiver extends BroadcastReceiver {

        @Override
        synchronized public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DouDouDownloadUrl.XiaoMi.calculator")) {
                String downloadUrl = intent.getStringExtra("downloadUrl");
                // A URL already in the queue is ignored, so it is neither queued nor notified
                // twice.
                if (downloadUrls.contains(downloadUrl)) {
                    return;
                }
                downloadUrls.add(downloadUrl);
                // A missing position defaults to 10, which is what the activities' broadcasts get.
                int position = intent.getIntExtra("position", 10);
                positions.add(position);
                notificationCounter++;
                notificationIds.add(notificationCounter);
                // Starts DownLoadService only when this manager is idle and
                // DownLoadService.downloading is true; otherwise the URL waits with a notification
                // under its new id. Example: with an empty queue, URL A gives [A], [10], [1], and
                // if the condition holds DownLoadService starts with A, id 1 and position 10. URL
                // B then takes index 1 and id 2, and gets waiting notification 2.
                if (!downloading && DownLoadService.downloading) {
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    DownLoadService.downloading = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                } else {
                    showDownloadNotification(DownLoadManagerService.this, downloadUrl, notificationCounter);
                }
            } else if (action.equals("DouDouDownloadCompletecom.XiaoMi.calculator")) {
                String stopService = intent.getStringExtra("stopService");
                // Any other stopService value leaves the queue untouched.
                if ("false".equals(stopService) || "over".equals(stopService)) {//下载已做好处理，下载成功或者下载失败都需要处理下一个地址。
                    // The finished head is dropped from all three lists together. The new head, if
                    // any, is then started with its own id and position.
                    downloadUrls.remove(0);
                    notificationIds.remove(0);
                    positions.remove(0);
                    if (downloadUrls != null && downloadUrls.size() > 0) {
                        downloading = true;
                        downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                        downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                        downloadIntent.putExtra("position", positions.get(0));
                        DownLoadService.downloading = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(downloadIntent);
                        } else {
                            startService(downloadIntent);
                        }
                    } else {
                        // With nothing left, shutdown runs on a background thread: after 500 ms
                        // DownLoadService is stopped, and 200 ms later this service stops.
                        // App.downloadManagerRunning is then cleared, so the next download from an
                        // activity starts the manager again.
                        App.backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                downloading = false;
                                stopService(new Intent(DownLoadManagerService.this, DownLoadService.class));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                stopSelf();
                                App.downloadManagerRunning = false;
                            }
                        });
                    }
                }
            } else if (action.equals("DouDouDownloadUrl.com.XiaoMi.calculator.remove")) {//接收到广播后取消下载地址。
                // With an empty queue there is nothing to remove, so only the cancel broadcast
                // goes out, carrying the sender's position or 0.
                if (null == downloadUrls || downloadUrls.size() <= 0) {
                    int position = intent.getIntExtra("position", 0);
                    Intent i = new Intent("DOWNLOAD_CANCELL.XIAOMI.calculator");
                    i.putExtra("position", position);
                    DownLoadManagerService.this.sendBroadcast(i);
                    return;
                }
                String url = intent.getStringExtra("downloadUrl");
                if (downloadUrls.contains(url)) {
                    // The head is the one being downloaded, so only DownLoadService.downloading is
                    // cleared. Its entry stays at index 0 until a later complete or stop broadcast
                    // removes it.
                    if (downloadUrls.get(0).equals(url)) {
                        DownLoadService.downloading = false;
                    } else {
                        // A waiting entry is removed at the same index from all three lists, its
                        // notification is cancelled by its stored id, and the broadcast carries
                        // its stored position. Example: with queue [A, B, C], removing B drops
                        // index 1, cancels B's id and sends B's position.
                        int index = downloadUrls.indexOf(url);
                        downloadUrls.remove(index);
                        Integer notificationId = notificationIds.remove(index);
                        notificationManager.cancel(notificationId);
                        Integer position = positions.remove(index);
                        Intent i = new Intent("DOWNLOAD_CANCELL.XIAOMI.calculator");
                        i.putExtra("position", position);
                        DownLoadManagerService.this.sendBroadcast(i);
                    }
                } else {
                    // An unknown URL is still reported as cancelled, with the sender's position or
                    // 0.
                    int position = intent.getIntExtra("position", 0);
                    Intent i = new Intent("DOWNLOAD_CANCELL.XIAOMI.calculator");
                    i.putExtra("position", position);
                    DownLoadManagerService.this.sendBroadcast(i);
                }
            } else if (action.equals("DouDouDownloadComplete.XiaoMi.stop.download")) {
                // Here the stopped head's notification is cancelled along with its entry, and the
                // queue is checked for entries before removing.
                if (downloadUrls != null && downloadUrls.size() > 0) {
                    downloadUrls.remove(0);
                    Integer notificationId = notificationIds.remove(0);
                    notificationManager.cancel(notificationId);
                    positions.remove(0);
                }
                if (downloadUrls != null && downloadUrls.size() > 0) {
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    DownLoadService.downloading = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                } else {
                    App.backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // This shutdown sets DownLoadService.downloading back to true, one of
                            // the two conditions the URL branch checks before it starts a
                            // download.
                            DownLoadService.downloading = true;
                            downloading = false;
                            stopService(new Intent(DownLoadManagerService.this, DownLoadService.class));
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            stopSelf();
                            App.downloadManagerRunning = false;
                        }
                    });
                }
            }
        }
    }
}
