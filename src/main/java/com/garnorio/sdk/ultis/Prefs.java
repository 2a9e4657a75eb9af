/*
 * Reads and writes typed values in the app's default SharedPreferences. Each getter returns the
 * given default when the key is absent. Each setter saves through apply, so later reads see the
 * value at once while the disk write happens in the background.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value settings kept in the app's default SharedPreferences.
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
