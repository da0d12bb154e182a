/*
 * Stores and reads single values in one private preferences file. It picks the typed preference
 * call from the runtime class of the value on a put, or of the default on a get.
 */
package com.torretix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torretix.app.MainApplication;

/**
 * Values in the "share_data" preferences, the file UserPrefs also uses. A value is stored and read
 * by the type of the value given (get: of the default).
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return MainApplication.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text, and a null value
            // is passed to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background, while a get right after
        // already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // The result has the default's boxed type, so callers cast it; a Double default falls
        // through to here and comes back as a String. A key stored under a different type than the
        // default's makes the typed getter throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
