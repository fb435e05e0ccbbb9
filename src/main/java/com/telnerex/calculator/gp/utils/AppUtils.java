/*
 * Static helpers for app plumbing. They build and post feedback form data, read telephony and
 * screen details, and request runtime permissions chosen by a bitmask. They also tint the status
 * bar, open an app-store page by manufacturer, derive a device identifier, and RSA-encrypt text in
 * chunks. Feedback text passes through buildFeedbackParams to sendFeedback, which reports to a
 * Handler with message 130 or 131. getApiQuery builds on getDeviceIdInfo's fallback chain, and the
 * store launchers fall back to launchMarketPage when a targeted intent fails.
 */
package com.telnerex.calculator.gp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telnerex.calculator.gp.App;
import com.telnerex.calculator.gp.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AppUtils {


    /**
     * Percent-encodes each field for a form-urlencoded body, with empty content or contact
     * replaced by "unknown". The other fields go to URLEncoder as given. If UTF-8 is reported
     * unsupported, the raw values are joined instead.
     */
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
        // Returns "" without READ_PHONE_STATE and "unknown" when the service is missing or throws.
        // Otherwise it returns the TelephonyManager network-type constant as decimal text.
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
        // Returns "" without READ_PHONE_STATE, and "unknown" when the operator code is empty, the
        // service is missing or the call throws.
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
        // Pixel width then height for the current orientation, joined with '*', for example
        // "1080*1920".
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static int getStatusBarHeightByName(Activity activity) {
        // Looks up the platform dimen by name instead of by reflection; an id of 0 means not
        // found, and 0 is returned.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelOffset(resourceId);
        }
        return 0;
    }

    public static void requestPermissions(final Activity activity, final Runnable permissionReadyRunnable) {
        List<String> permissions = new ArrayList<>();
        // App.startupCount is read as a bitmask: bit 0 location, bit 1 phone state, bit 2 storage,
        // bit 3 camera, bit 4 audio. For count 6 (binary 110) the loop checks bits 0 to 5 and adds
        // phone state and storage. Any set bit i has 2^i ≤ count, so i < count and the bit is
        // reached.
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
        // Only permissions not yet granted are requested, so a repeat call after approval asks for
        // nothing.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                toBeRequest.add(p);
            }
        }
        String array[] = new String[toBeRequest.size()];
        // With nothing missing, the runnable is posted to the UI thread at once. Otherwise it is
        // not run here, and the outcome arrives at the activity's permission callback under
        // request code 11.
        if (toBeRequest.isEmpty()) {
            activity.runOnUiThread(permissionReadyRunnable);
        } else {
            ActivityCompat.requestPermissions(activity,
                    toBeRequest.toArray(array),
                    11);
        }
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        // From API 21 the window colours the bar itself. On KitKat the bar is made translucent and
        // a coloured View of status-bar height is added to the content view. Each KitKat call adds
        // another such view.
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
            int statusBarHeight = getStatusBarHeightByName(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(statusBarColor);
            decorView.addView(statusBarView, params);
        }
    }

    public static void sendFeedback(final Handler h, final String params) {
        // Does its network work on a new thread and reports only through the Handler. It sends 130
        // when the reply is HTTP 200 with a body of exactly "true", and 131 for any other status,
        // any other body or any exception.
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
                    // Content-Length counts characters; this matches the bytes sent because
                    // writeBytes writes one byte per char and percent-encoded params are ASCII.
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
                        // The body is gathered in 1024-byte reads and compared as a whole, so a
                        // reply of "true" followed by a newline counts as failure.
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
                        // Runs on every path, including after an exception, so the connection is
                        // released once the Handler has been told.
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Lower-cased once when the class loads; the store helpers match against this value.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    // Encrypts the text in chunks of at most 117 UTF-8 bytes and joins the Base64 parts with '#';
    // null when a chunk fails
    public static String rsaEncryptSegments(String content) {
        String pVal = "";
        // Each chunk is encrypted as its own RSA block, and PKCS#1 v1.5 padding accepts at most
        // the modulus size minus 11 bytes, so a chunk takes whole characters up to 117 UTF-8 bytes.
        List<String> block = new ArrayList<>();
        // start marks the first character of the open chunk and bytes counts its UTF-8 size.
        // Stepping by code point keeps surrogate pairs in one chunk. For 120 ASCII characters the
        // loop closes a 117-byte chunk before character 118 and leaves 3 for the tail.
        int start = 0, bytes = 0;
        for (int i = 0; i < content.length(); i = content.offsetByCodePoints(i, 1)) {
            int size = content.substring(i, content.offsetByCodePoints(i, 1)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > 117) {
                block.add(content.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += size;
        }
        // Adds the unfinished tail; empty content produces no chunks, and the method then returns
        // "".
        if (start < content.length()) {
            block.add(content.substring(start));
        }
        // The modulus is getModulus's digits followed by the literal digits, read as one decimal
        // number with public exponent 65537.
        PublicKey key = buildPublicKey(AppUtils.getModulus() +"9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897", "65537");
        try {
            for (String part : block) {
                // The first encrypted part goes in without a separator; each later one is preceded
                // by '#', so n chunks yield n Base64 fields.
                if (pVal.equals("")) {
                    pVal += Base64.encodeToString(rsaEncrypt(part.getBytes("UTF-8"), key), Base64.NO_WRAP);
                } else {
                    pVal += "#";
                    pVal += Base64.encodeToString(rsaEncrypt(part.getBytes("UTF-8"), key), Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pVal;
    }

    public static boolean launchMarketApp(Context context, String appId, String marketPackage) {
        // The market link is pinned to the given store package and returns true only when that
        // activity starts. An empty package, or a failed start, opens the generic market page and
        // returns false.
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (!StringUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
                context.startActivity(intent);
                return true;
            } else {
                launchMarketPage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            launchMarketPage(context);
        }
        return false;
    }

    public static int getLogoResId(Context context) {
        // One channel value selects an alternative logo; any other value, including null, gets the
        // default logo.
        String channel = getChannel(context);
        if ("oppo".equals(channel)) {
            return R.mipmap.oppo_logo;
        } else {
            return R.mipmap.logo;
        }
    }

    public static String getChannel(Context context) {
        // The channel is read from an application meta-data entry in the manifest.
        return getMetaData(context, "BaiduMobAd_CHANNEL");
    }

    public static String getMetaData(Context context, String key) {
        // Returns null when the context or key is missing, the package lookup fails or the entry
        // is absent.
        String appKey = null;
        if (context == null || TextUtils.isEmpty(key))
            return appKey;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null)
                return appKey;
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                appKey = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appKey;
    }

    public static String[] getDeviceIdInfo(Context context) {
        // Returns {idType, id}. It uses the IMEI when non-empty and not "0", also saving it under
        // "uuid" in share_imei. Otherwise it uses the Android ID, then the saved "uuid" value, and
        // last a new hyphen-free random UUID that is saved. result[0] is set on every path, and a
        // second run reads back the saved value.
        String idType = "";
        String[] result = new String[2];
        String deviceID = "";
        deviceID = getImei(context);
        if (!StringUtils.isEmpty(deviceID) && !deviceID.equals("0")) {
            idType = "imei";
            SharedPreferences sharedPreferences = context.getSharedPreferences("share_imei", Context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().putString("uuid", deviceID).apply();
            result[0] = idType;
        }
        if (StringUtils.isEmpty(deviceID) || deviceID.equals("0")) {
            deviceID = getAndroidId(context);
            idType = "androidId";
            result[0] = idType;
        }
        if(TextUtils.isEmpty(deviceID)){
            SharedPreferences sharedPreferences = context.getSharedPreferences("share_imei", Context.MODE_MULTI_PROCESS);
            deviceID = sharedPreferences.getString("uuid", "");
            if(TextUtils.isEmpty(deviceID)){
                deviceID = UUID.randomUUID().toString().replaceAll("-","");
                sharedPreferences.edit().putString("uuid",deviceID).apply();
            }
            idType = "uuid";
            result[0] = idType;
        }
        result[1] = deviceID;
        return result;
    }

    public static String getModulus() {
        // Supplies the leading digits of the decimal modulus that rsaEncryptSegments completes
        // with its own literal digits.
        return "11897" + "94998" + "213019" + "14185" + "9519984" + "56019941" + "8775" + "1589515" + "93166" + "251095" + "60414" + "154833" + "3489" + "29126" + "542511" + "17082" + "210488" + "19410" + "5324" + "342101" + "453178" + "28625801" + "071666" + "71387" + "58016" + "87486" + "12608" + "93726" + "330213" + "70666" + "9207120";
    }

    public static String getMarketPackage() {
        // Matches the manufacturer by substring against a short list of vendor store packages; any
        // other maker gets "", which sends launchMarketApp to the generic page.
        String marketPackage = "";
        if (manufacturer.contains("huawei")) {
            marketPackage = "com.huawei.appmarket";
        } else if (manufacturer.contains("xiaomi")) {
            marketPackage = "com.xiaomi.market";
        }else if (manufacturer.contains("oppo")) {
            marketPackage = "com.oppo.market";
        }else if (manufacturer.contains("vivo")) {
            marketPackage = "com.bbk.appstore";
        }else if (manufacturer.contains("meizu")) {
            marketPackage = "com.meizu.mstore";
        }else if (manufacturer.contains("honor")) {
            marketPackage = "com.hihonor.appmarket";
        }
        return marketPackage;
    }

    public static String getApiQuery(Context context) {
        String id = "";
        String idType="";
        // getDeviceIdInfo returns a two-element array on every path, so the fuller query with uuid
        // and idType is the one returned; the id is not URL-encoded.
        String[] deviceIdInfo = getDeviceIdInfo(context);
        if(deviceIdInfo!=null && deviceIdInfo.length>1){
            id = deviceIdInfo[1];
            idType=deviceIdInfo[0];
            return "&apiv=100"+"&uuid="+id+"&idType="+idType;
        }
        return "&apiv=100";
    }

    /**
     * Both values are decimal strings; any parse or key-spec failure is printed and null is
     * returned.
     */
    public static PublicKey buildPublicKey(String modulus, String exponent) {
        try {
            BigInteger modulusValue = new BigInteger(modulus);
            BigInteger exponentValue = new BigInteger(exponent);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulusValue, exponentValue);
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStatusBarHeight(Context activity) {
        try {
            // Reads the platform's internal dimen class by reflection to find the resource id,
            // returning 0 on any failure; getStatusBarHeightByName reaches the same value by name
            // lookup.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            return activity.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task, the top of the stack, and returns null when the list is empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        // Left at 0 when the package lookup fails; getVersionName likewise falls back to "".
        int code = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getVersionName(Context context) {
        String code = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void launchMarketPage(Context context) {
        try {
            // A generic market link for this app's own package, which the other store helpers use
            // as their fallback; failures are only printed.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAppStore(Context context) {
        // Three manufacturers matched by exact name get dedicated launchers; every other device
        // goes through getMarketPackage, which matches by substring.
        if (manufacturer.equals("samsung")) {
            openSamsungStore(context);
        } else if (manufacturer.equals("huawei")) {
            launchStoreIntent(context, context.getPackageName(), "com.huawei.appmarket", "com.huawei.appmarket.intent.action.AppDetail");
        } else if(manufacturer.equals("honor")) {
            openHonorMarket(context, context.getPackageName());
        }else{
            String marketPackage = getMarketPackage();
            launchMarketApp(context, context.getPackageName(), marketPackage);
        }
    }

    public static void openHonorMarket(Context context, String appId) {
        try {
            // A store-specific search link; if no activity handles it, the generic market page
            // opens instead.
            Uri uri = Uri.parse("honormarket://search?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            launchMarketPage(context);
        }
    }

    public static void launchStoreIntent(Context context, String appId, String packageName, String storeIntentAction) {
        try {
            // An explicit store action and package, with the app id passed as an extra; any
            // failure falls back to the generic market page.
            Intent intent = new Intent(storeIntentAction);
            intent.setPackage(packageName);
            intent.putExtra("APP_PACKAGENAME", appId);
            context.startActivity(intent);
        } catch (Exception e) {
            launchMarketPage(context);
        }
    }

    public static void openSamsungStore(Context context) {
        // A web link to a store page; only ActivityNotFoundException is caught, and there is no
        // further fallback.
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void finishIfForeign(Activity activity) {
        // Compares the running package name with the fixed application id and finishes the
        // activity on any mismatch.
        if (!"com.telnerex.calculator.gp".equals(activity.getPackageName())) {
            activity.finish();
        }
    }

    public static void setStatusBarStyle(Activity activity, int statusColor, boolean isDarkMode) {
        Window window = activity.getWindow();
        // From API 21, isDarkMode requests dark status-bar icons. LAYOUT_FULLSCREEN lets content
        // draw under the bar, so the first content child is set to fit system windows and is
        // padded back below it. On KitKat a translucent bar and an added coloured View stand in
        // for setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isDarkMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);

            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                childView.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                childView.setFitsSystemWindows(true);
            }
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(statusColor);
            contentView.addView(statusBarView);
        }
    }

    public static boolean isAppInForeground(Context context) {
        String pkg = context.getPackageName();
        String topActivityName = getTopActivityName(context);
        // True only when the top activity's class name starts with this package name; an unknown
        // top activity gives false.
        return pkg != null && topActivityName != null && topActivityName.startsWith(pkg);
    }

    public static byte[] rsaEncrypt(byte[] data, Key pk) {

        byte[] bts = null;

        // Returns null for empty data, a null key or any listed cipher failure. With PKCS#1
        // padding, data may be at most the modulus length minus 11 bytes.
        if (data == null || data.length <= 0) {
            return bts;
        }
        if (pk == null)
            return bts;
        try {
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, pk);
            return cp.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bts;
    }

    public static String[] splitIntoChunks(String str, int chunkSize) {
        // Ceiling division: length 10 with chunkSize 4 gives 3 chunks, "abcd", "efgh" and "ij". An
        // empty string gives an empty array.
        int numOfChunks = (int) ((str.length() / chunkSize) + (str.length()
                % chunkSize != 0 ? 1 : 0));
        String[] chunks = new String[numOfChunks];
        for (int i = 0; i < numOfChunks; ++i) {
            String chunk;
            if (i == numOfChunks - 1 && str.length() % chunkSize != 0)
                chunk = str.substring(i * chunkSize, i * chunkSize
                        + str.length() % chunkSize );
            else
                chunk = str.substring(i * chunkSize, i * chunkSize + chunkSize);
            chunks[i] = chunk;
        }
        return chunks;
    }

    public static void deleteApkFile(Context context, int version) {
        try {
            String sdState = Environment.getExternalStorageState();
            // Uses the app-specific external directory when storage is mounted, otherwise internal
            // files, and creates the apk folder if it is missing. It then removes "<version>.apk",
            // so version 12 deletes apk/12.apk.
            String folderPath = Environment.MEDIA_MOUNTED.equals(sdState) ? context.getExternalFilesDir(null) + "/apk" : context.getFilesDir()+"/apk";

            File apkFolder = new File(folderPath);
            if (!apkFolder.exists() || !apkFolder.isDirectory()) {
                apkFolder.mkdirs();
            }

            File apkFile = new File(apkFolder, version + ".apk");
            if (apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        return "";
    }

    public static String getDefaultId() {
        return "";
    }
}
