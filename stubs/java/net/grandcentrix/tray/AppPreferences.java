package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Replacement for Tray's AppPreferences (the app-wide preference store; the library is not
 * served), backed by one SharedPreferences file. Only the members the SDK calls.
 */
public class AppPreferences {

    private final SharedPreferences sp;

    public AppPreferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean clear() {
        return sp.edit().clear().commit();
    }
}
