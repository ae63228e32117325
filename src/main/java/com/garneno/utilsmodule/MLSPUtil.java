/*
 * Static helpers over private SharedPreferences files. init stores the context that every call
 * uses to open the file named by spName, so it must run first. put commits synchronously, and get
 * returns a boxed value.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name; the value type follows the value (put) or the default (get).
 */
public class MLSPUtil {
    private static Context context;

    public static void init(Context pContext) {
        context = pContext;
    }

    private static SharedPreferences sp(String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void put(String spName, String key, Object value) {
        SharedPreferences.Editor editor = sp(spName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Every other type, a Double for example, is stored as its toString text; a null value
            // stores null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    public static Object get(String spName, String key, Object def) {
        SharedPreferences sp = sp(spName);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        // Reading a key stored under another type throws ClassCastException, for example an
        // Integer default on a key that was put as a String.
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void remove(String spName, String key) {
        sp(spName).edit().remove(key).commit();
    }
}
