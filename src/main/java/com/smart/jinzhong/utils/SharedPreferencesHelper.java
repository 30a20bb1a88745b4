package com.smart.jinzhong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session store (authorize, colors, sid, apitoken, time, updateUrl,
 * shareUrl, iswifi...). It is the preferences file "sp", which some screens also open directly
 * with getSharedPreferences("sp", MODE_PRIVATE), so both see the same values.
 */
public class SharedPreferencesHelper {

    public static final String FILE_NAME = "sp";

    private static SharedPreferencesHelper instance;

    private final SharedPreferences sharedPreferences;

    private SharedPreferencesHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads asking at once cannot create two instances.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps no screen alive through the shared instance.
            Context appContext = context.getApplicationContext();
            // getApplicationContext can return null in some early states, so the given context is
            // used then.
            instance = new SharedPreferencesHelper(appContext != null ? appContext : context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background. The new value is visible at once to readers of
        // "sp" in this process.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the given values (log out forgets the login and the user's own values).
     */
    public void remove(String... keys) {
        // One editor, so all keys are removed in a single apply. With no keys given, nothing
        // changes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
