package com.telnerex.calculator.gp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telnerex.calculator.gp.App;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {


    public static String buildFeedbackParams(String content, String contact, String androidVersion, String apkname, String model, String operator, String appversion, String resolution, String netType) {
        try {
            String encodedContent = !TextUtils.isEmpty(content) ? URLEncoder.encode(content, "UTF-8") : "unknown";
            String encodedContact = !TextUtils.isEmpty(contact) ? URLEncoder.encode(contact, "UTF-8") : "unknown";
            return "content=" + encodedContent + "&contact=" + encodedContact + "&androidVersion=" + URLEncoder.encode(androidVersion, "UTF-8") + "&apkname=" +
                    URLEncoder.encode(apkname, "UTF-8") + "&model=" + URLEncoder.encode(model, "UTF-8") + "&operator=" + URLEncoder.encode(operator, "UTF-8") + "&appversion=" +
                    URLEncoder.encode(appversion, "UTF-8") + "&resolution=" + URLEncoder.encode(resolution, "UTF-8") + "&netType=" + URLEncoder.encode(netType, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "content=" + content + "&contact=" + contact + "&androidVersion=" + androidVersion + "&apkname=" +
                apkname + "&model=" + model + "&operator=" + operator + "&appversion=" + appversion + "&resolution=" + resolution + "&netType=" + netType;
    }

    public static String getNetworkType(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                return String.valueOf(telephonyManager.getNetworkType());
            }
        } catch (Exception ex) {
            return "unknown";
        }
        return "unknown";
    }

    public static String getSimOperator(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                String simOperator = telephonyManager.getSimOperator();
                if (!TextUtils.isEmpty(simOperator)) {
                    return simOperator;
                }
            }
        } catch (Exception ex) {
            return "unknown";
        }
        return "unknown";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelOffset(resourceId);
        }
        return 0;
    }

    public static void requestPermissions(final Activity activity, final Runnable permissionReadyRunnable) {
        List<String> permissions = new ArrayList<>();
        int count = App.startupCount;
        for (int i = 0; i < count; i++) {
            int temp = 1 << i;
            if ((count & temp) == temp) {
                if (temp == 1)
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                else if (temp == 1 << 1)
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                else if (temp == 1 << 2)
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                else if (temp == 1 << 3)
                    permissions.add(Manifest.permission.CAMERA);
                else if (temp == 1 << 4)
                    permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }

        List<String> toBeRequest = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                toBeRequest.add(p);
            }
        }
        String array[] = new String[toBeRequest.size()];
        if (toBeRequest.isEmpty()) {
            activity.runOnUiThread(permissionReadyRunnable);
        } else {
            ActivityCompat.requestPermissions(activity,
                    toBeRequest.toArray(array),
                    11);
        }
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusBarView = new View(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(statusBarColor);
            decorView.addView(statusBarView, params);
        }
    }

    public static void sendFeedback(final Handler h, final String params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL("https://feedback.example/app/saveFeedBackInfo");
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(60 * 1000);
                    httpURLConnection.setReadTimeout(60 * 1000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);

                    httpURLConnection.setUseCaches(false);
                    //设置请求方式
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(params.length()));
                    httpURLConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    httpURLConnection.connect();
                    DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
                    out.writeBytes(params);
                    out.flush();
                    out.close();

                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        byte b[] = new byte[1024];
                        int len = -1;
                        StringBuilder sb = new StringBuilder();
                        while ((len = inputStream.read(b)) != -1) {
                            sb.append(new String(b, 0, len));
                        }
                        inputStream.close();
                        String temp = sb.toString();
                        if ("true".equals(temp)) {
                            h.sendEmptyMessage(130);
                        } else {
                            h.sendEmptyMessage(131);
                        }
                    } else {
                        h.sendEmptyMessage(131);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    h.sendEmptyMessage(131);
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
