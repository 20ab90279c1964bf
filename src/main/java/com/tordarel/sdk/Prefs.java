/*
 * Wraps one private SharedPreferences file, named by UtilsX.MONSTER_SDK_DATA_STORED_KEY, with
 * typed getters and setters for strings, booleans and integers. Each setter opens its own editor
 * for a single key: the plain setters use commit and return whether the write reached storage,
 * while the Async ones use apply, which updates memory at once and writes in the background with
 * no result. Getters return the given default when the key is absent.
 */
package com.tordarel.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    SharedPreferences preferences;
    private Context context;
    public Prefs(Context context) {
        this.context = context;
        preferences = context.
                getSharedPreferences(UtilsX.MONSTER_SDK_DATA_STORED_KEY, Context.MODE_PRIVATE);
    }
    public String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }
    /**
     * The Boolean default is unboxed, so passing null throws NullPointerException.
     */
    public Boolean getBoolean(String key, Boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }
    /**
     * The Integer default is unboxed, so passing null throws NullPointerException.
     */
    public Integer getInteger(String key, Integer defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public boolean setString(String key, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    public void setStringAsync(String key, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    /**
     * A null val fails when unboxed for putInt.
     */
    public boolean setInteger(String key, Integer val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        return editor.commit();
    }

    public void setIntegerAsync(String key, Integer val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public boolean setBoolean(String key, Boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        return editor.commit();
    }

    public void setBooleanAsync(String key, Boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
}
