/*
 * Returns a two-element {type, id} array using the same fallback order as
 * AppUtils.getDeviceIdInfo: IMEI, then Android ID, then a UUID. The UUID is the one stored under
 * "uuid" in the share_imei preferences, or a new one generated and saved there. Because a usable
 * IMEI is saved under that same key, a later run that gets no IMEI or Android ID reads it back as
 * its "uuid" id.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * 获取用户的唯一标识符
     */
    public static String[] getDeviceId(Context context) {
        String imei = AppUtils.getImei(context);
        String[] deviceId = new String[]{"", ""};
        if(!StringUtils.isEmpty(imei) && !imei.equals("0")){
            context.getSharedPreferences("share_imei", Context.MODE_MULTI_PROCESS).edit().putString("uuid", imei).apply();
            deviceId[0] = "imei";
        }

        if(StringUtils.isEmpty(imei) || imei.equals("0")){
            imei = AppUtils.getAndroidId(context);
            deviceId[0] = "androidId";
        }

        if (TextUtils.isEmpty(imei)) {
            SharedPreferences sf = context.getSharedPreferences("share_imei", Context.MODE_PRIVATE);
            imei = sf.getString("uuid", "");
            // New ids are random UUIDs with hyphens removed, 32 hex characters, saved so later
            // calls return the same value.
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString().replaceAll("-", "");
                sf.edit().putString("uuid", imei).apply();
            }
            deviceId[0] = "uuid";
        }
        deviceId[1] = imei;
        return deviceId;
    }
}
