package com.dorrevex.videotranslation.common.frame.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrevex.videotranslation.PhoneApplication;

/**
 * Typed access to the app's default SharedPreferences (the same file as the StringUtils prefs
 * helpers). Objects are kept as Gson JSON.
 */
public class ValueUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getPrefsString(String key) {
        return getPrefsString(key, "");
    }

    public static String getPrefsString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void setPrefsString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static int getPrefsInt(String key, int defValue) {
        return StringUtils.getPrefsInt(key, defValue);
    }

    public static void setPrefsInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getPrefsLong(String key, long defValue) {
        return StringUtils.getPrefsLong(key, defValue);
    }

    public static void setPrefsLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    /**
     * Stores value as JSON; an empty string clears the entry.
     */
    public static void setPrefsJson(String key, Object value) {
        if (value == null || "".equals(value)) {
            setPrefsString(key, "");
        } else {
            setPrefsString(key, StringUtils.buildGson().toJson(value));
        }
    }

    /**
     * The object stored by setPrefsJson, or null when the entry is missing, empty or unreadable.
     */
    public static <T> T get(String key, Class<T> clazz) {
        String json = getPrefsString(key);
        if (!StringUtils.isNotEmpty(json)) {
            return null;
        }
        try {
            return StringUtils.buildGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The signed-in user's id, saved when the profile is loaded; 0 when signed out.
     */
    public static long getUid() {
        return getPrefsLong("uid", 0L);
    }
}
