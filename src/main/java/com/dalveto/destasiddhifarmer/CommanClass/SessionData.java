package com.dalveto.destasiddhifarmer.CommanClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value session store backed by one SharedPreferences file. Every instance reads and writes
 * the same file, and writes are committed at once, so a value set through one instance is seen
 * by any other.
 */
public class SessionData {
    private static final String PREF_NAME = "DestaSiddhiFarmerSession";

    private final SharedPreferences preferences;

    public SessionData(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when the key is absent. */
    public String getObjectAsString(String key) {
        return preferences.getString(key, null);
    }

    /** Stores the string; a null value removes the key. */
    public void setObjectAsString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /** The stored int, or 0 when the key is absent. */
    public int getObjectAsInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public void setObjectAsInteger(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).commit();
    }

    /** True when a value is stored under the key. */
    public boolean isPresent(String key) {
        return preferences.contains(key);
    }
}
