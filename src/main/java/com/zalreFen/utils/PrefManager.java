package com.zalreFen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalreFen.controller.AppController;

/**
 * The app's stored values (login, profile, settings), in one SharedPreferences file.
 */
public class PrefManager {

    private static final String PREF_NAME = "zalreFen_prefs";
    private static final String KEY_APP_TYPE = "AppType";
    private static final String KEY_UNREAD_COUNT = "UnreadCount";
    private static final String KEY_DEVICE_TOKEN = "DeviceToken";
    private static final String KEY_RANDOM_KEY = "RandomKey";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key was never stored. */
    public String getString(String key) {
        return pref.getString(key, null);
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /** The stored app type if one was stored, else AppController.appType. */
    public String getAppType() {
        return pref.getString(KEY_APP_TYPE, AppController.appType);
    }

    public int getUnreadCount() {
        return pref.getInt(KEY_UNREAD_COUNT, 0);
    }

    public void setUnreadCount(int count) {
        pref.edit().putInt(KEY_UNREAD_COUNT, count).apply();
    }

    public String getDeviceToken() {
        return pref.getString(KEY_DEVICE_TOKEN, "");
    }

    public String getRandomKey() {
        return pref.getString(KEY_RANDOM_KEY, "");
    }

    public void clear() {
        pref.edit().clear().apply();
    }
}
