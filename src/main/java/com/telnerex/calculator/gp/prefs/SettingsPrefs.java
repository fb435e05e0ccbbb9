/*
 * Reads and writes app settings stored in the "Preferences" file, with one key for each getter and
 * setter pair. Each call goes straight to SharedPreferences with no caching here, and getters fall
 * back to fixed defaults when a key is absent. Setters either commit, which writes synchronously
 * and blocks the caller, or apply, which updates memory at once and writes in the background. The
 * boolean that commit returns is never checked.
 */
package com.telnerex.calculator.gp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
    private SharedPreferences prefs;

    public SettingsPrefs(Context context) {
        // MODE_MULTI_PROCESS makes later calls reload the file when another process has changed
        // it.
        this.prefs = context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
    }

    public void setSpotShowCount(int count) {
        // The spot and splash counters and dates use commit, so each value is on disk before the
        // method returns.
        this.prefs.edit().putInt("spot_show_count", count).commit();
    }

    public void setSpotShowDate(long date) {
        this.prefs.edit().putLong("spot_show_date", date).commit();
    }

    public void setVersionCode(int versionCode) {
        this.prefs.edit().putInt("versionCode", versionCode).apply();
    }

    public void setVisitorMode(boolean visitorMode) {
        // Visitor mode is committed synchronously, unlike voice and shake, which use apply.
        this.prefs.edit().putBoolean("visitor_mode", visitorMode).commit();
    }

    public void setVoice(boolean voice) {
        this.prefs.edit().putBoolean("voice", voice).apply();
    }

    public void setVoiceType(int voiceType) {
        // This uses the same key as getVoiceType, so the two stay paired only while both keep that
        // key unchanged.
        this.prefs.edit().putInt("voide_type", voiceType).apply();
    }

    public boolean isHorizontal() {
        return this.prefs.getBoolean("horizontal", false);
    }

    /**
     * 0 means no time has been stored yet.
     */
    public long getFirstOpenAppTime() {
        return this.prefs.getLong("first_open_app_time", 0);
    }

    /**
     * An empty string means no value has been stored.
     */
    public String getOaid() {
        return this.prefs.getString("oaid", "");
    }

    public boolean isShake() {
        // Defaults to true when the key is absent, as do voice, function, permission_show,
        // show_agreement and is_first_convert.
        return this.prefs.getBoolean("shake", true);
    }

    public int getSplashShowCount() {
        return this.prefs.getInt("splash_show_count", 0);
    }

    public long getSplashShowDate() {
        return this.prefs.getLong("splash_show_date", 0);
    }

    public int getSpotShowCount() {
        return this.prefs.getInt("spot_show_count", 0);
    }

    public long getSpotShowDate() {
        return this.prefs.getLong("spot_show_date", 0);
    }

    public int getThemePos() {
        // PrincipalFragment inflates its first layout for 0 and its second layout for any other
        // value.
        return this.prefs.getInt("theme_pos", 0);
    }

    public int getVersionCode() {
        return this.prefs.getInt("versionCode", 0);
    }

    public boolean isVoice() {
        return this.prefs.getBoolean("voice", true);
    }

    public int getVoiceType() {
        return this.prefs.getInt("voide_type", 0);
    }

    public boolean isFirstConvert() {
        return this.prefs.getBoolean("is_first_convert", true);
    }

    public boolean isFunction() {
        return this.prefs.getBoolean("function", true);
    }

    public boolean isPermissionShow() {
        return this.prefs.getBoolean("permission_show", true);
    }

    public boolean isShowAgreement() {
        return this.prefs.getBoolean("show_agreement", true);
    }

    public boolean isVisitorMode() {
        return this.prefs.getBoolean("visitor_mode", false);
    }

    public void setHorizontal(boolean horizontal) {
        this.prefs.edit().putBoolean("horizontal", horizontal).apply();
    }

    public void setFirstOpenAppTime(long time) {
        this.prefs.edit().putLong("first_open_app_time", time).apply();
    }

    public void setFunction(boolean function) {
        this.prefs.edit().putBoolean("function", function).apply();
    }

    public void setFirstConvert(boolean firstConvert) {
        this.prefs.edit().putBoolean("is_first_convert", firstConvert).apply();
    }

    public void setOaid(String oaid) {
        this.prefs.edit().putString("oaid", oaid).apply();
    }

    public void setShake(boolean shake) {
        this.prefs.edit().putBoolean("shake", shake).apply();
    }

    public void setShowAgreement(boolean showAgreement) {
        this.prefs.edit().putBoolean("show_agreement", showAgreement).commit();
    }

    public void setSplashShowCount(int count) {
        this.prefs.edit().putInt("splash_show_count", count).commit();
    }

    public void setSplashShowDate(long date) {
        this.prefs.edit().putLong("splash_show_date", date).commit();
    }
}
