/*
 * Reads and writes strings and ints in one private SharedPreferences file named "preference".
 * Every instance opens that same file through the application context, so create can be called
 * from any screen.
 */
package com.selvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper of the app.
 */
public class Preference {
    private static final String NAME = "preference";
    private final SharedPreferences preferences;

    private Preference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Preference create(Context context) {
        return new Preference(context);
    }

    public String getPrefString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setPrefString(String key, String value) {
        // apply writes in the background, but reads made right after it see the new value from
        // memory.
        preferences.edit().putString(key, value).apply();
    }

    public int getPrefInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setPrefInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void clearPreference() {
        preferences.edit().clear().apply();
    }
}
