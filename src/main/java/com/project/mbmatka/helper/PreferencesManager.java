/*
 * Reads and writes single strings in one private preferences file, named by PREFERENCE_NAME and
 * fetched from the given context on each call.
 */
package com.project.mbmatka.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences, for example GAMECODEID and NETBALANCE.
 */
public class PreferencesManager
{
    private static final String PREFERENCE_NAME = "mbmatka";

    public static String getPreferenceByKey(Context context, String key)
    {
        // Returns null for a key that was never set.
        return getPreferences(context).getString(key, null);
    }

    public static void setPreferenceByKey(Context context, String key, String value)
    {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value, because the in-memory map is updated at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
