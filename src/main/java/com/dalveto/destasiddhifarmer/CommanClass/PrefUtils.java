package com.dalveto.destasiddhifarmer.CommanClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the chosen LanguageType as JSON in its own SharedPreferences file.
 */
public class PrefUtils {
    private static final String PREF_NAME = "DestaSiddhiFarmerLanguage";
    private static final String KEY_LANGUAGE = "language_type";

    public static void setLanguage(LanguageType languageType, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_LANGUAGE, new Gson().toJson(languageType)).commit();
    }

    /** The stored language, or null when none has been saved yet. */
    public static LanguageType getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_LANGUAGE, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, LanguageType.class);
    }
}
