/*
 * Gathers basic device facts (model, OS release, real screen size, app version name and a stored
 * OAID) and reports them as a JSON array that says, for each requested item, whether it was
 * collected and what value was found. Only buildPrivacyJson combines the getters; each getter can
 * also be called on its own.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnerex.calculator.gp.prefs.SettingsPrefs;

public class DeviceInfoReport {

    Context context;
    SettingsPrefs settings;

    public DeviceInfoReport(Context context) {

        this.context = context;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOaid() {
        // SettingsPrefs is created on the first OAID request and reused by later calls on this
        // instance.
        if (settings == null) {
            settings = new SettingsPrefs(context);
        }
        return settings.getOaid();
    }

    public String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        return AppUtils.getVersionName(context);
    }

    /**
     * getRealSize reports the full display size including system decoration areas, formatted as
     * width*height, for example "1080*2400".
     */
    public String getResolution() {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealSize(size);
        return size.x + "*" + size.y;
    }


    /**
     * Returns "" for a null list, while an empty list gives "[]". Each entry becomes its own
     * one-key object, so ["os","oaid"] yields [{"os":{...}},{"oaid":{...}}] in list order, and a
     * repeated key yields a repeated entry.
     */
    public String  buildPrivacyJson(List<String > strings) {
        if (strings != null ) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < strings.size(); i++) {
                    JSONObject item = new JSONObject();
                    JSONObject itemObject = new JSONObject();
                    String data = strings.get(i);
                    // Both fields default to "未收集" (not collected); unrecognised keys, and the
                    // fixed keys such as location, macAddr, ipAddr and idfa, keep that pair.
                    String collection = "未收集";
                    String content = "未收集";

                    if (data.equals("location") || data.equals("payAccount") || data.equals("mailOrQq")) {
                        collection = "未收集";
                        content = "未收集";
                    } else if (data.equals("deviceModel")) {
                        // A getter that returns a value marks the item "已收集1条" (one record
                        // collected) and reports that value; an empty result falls back to the
                        // not-collected pair.
                        content = getDeviceModel();
                        if (StringUtils.isEmpty(content)) {
                            content = "未收集";
                            collection = "未收集";
                        } else {
                            collection = "已收集1条";
                        }

                    } else if (data.equals("os")) {
                        content = getOsVersion();
                        if (StringUtils.isEmpty(content)) {
                            content = "未收集";
                            collection = "未收集";
                        } else {
                            collection = "已收集1条";
                        }

                    } else if (data.equals("resolution")) {
                        content = getResolution();
                        if (StringUtils.isEmpty(content)) {
                            content = "未收集";
                            collection = "未收集";
                        } else {
                            collection = "已收集1条";
                        }

                    } else if (data.equals("macAddr")) {
                        collection = "未收集";
                        content = "未收集";
                    } else if (data.equals("oaid")) {
                        content = getOaid();
                        if (StringUtils.isEmpty(content)) {
                            content = "未收集";
                            collection = "未收集";
                        } else {
                            collection = "已收集1条";
                        }
                    } else if (data.equals("appVer")) {
                        content = getAppVersion();
                        if (StringUtils.isEmpty(content)) {
                            content = "未收集";
                            collection = "未收集";
                        } else {
                            collection = "已收集1条";
                        }
                    } else if (data.equals("sysClipboard")) {
                        // The clipboard entry only reports a status string; nothing here reads the
                        // clipboard.
                        collection = "一次性使用不存储";
                        content = "未收集";
                    } else if (data.equals("ipAddr")) {
                        collection = "未收集";
                        content = "未收集";

                    } else if (data.equals("idfa")) {
                        collection = "未收集";
                        content = "未收集";
                    }

                    itemObject.put("collection", collection);
                    itemObject.put("content", content);
                    // The requested key itself becomes the field name, so each item's name and its
                    // status sit in one object.
                    item.put(data,itemObject);
                    jsonArray.put(item);
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                // JSON errors surface as an unchecked exception instead of an empty result.
                throw new RuntimeException(e);
            }
        }
        return  "";
    }
}
