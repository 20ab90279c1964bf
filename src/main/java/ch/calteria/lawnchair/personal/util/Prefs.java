/*
 * Wraps one private SharedPreferences file named by UtilsX.MONSTER_SDK_DATA_STORED_KEY. Getters
 * return the stored value or the given default; each setter comes in a commit form that writes to
 * disk before returning success, and an Async form using apply, which updates memory at once and
 * writes in the background.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private Context context;
    SharedPreferences preferences;

    public Prefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(UtilsX.MONSTER_SDK_DATA_STORED_KEY, Context.MODE_PRIVATE);
    }


    public String getString(String pref, String defaultVal) {
        return preferences.getString(pref, defaultVal);
    }

    /**
     * The boxed default is unboxed, so passing null throws NullPointerException; the same holds
     * for getInteger.
     */
    public Boolean getBoolean(String pref, Boolean defaultVal) {
        return preferences.getBoolean(pref, defaultVal);
    }

    public Integer getInteger(String pref, Integer defaultVal) {
        return preferences.getInt(pref, defaultVal);
    }

    public boolean setString(String pref, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(pref, value);
        // Blocks the calling thread until the file write finishes.
        return editor.commit();
    }

    public void setStringAsync(String pref, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(pref, value);
        editor.apply();
    }

    /**
     * Coint's totals go through this synchronous form.
     */
    public boolean setInteger(String pref, Integer value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(pref, value);
        return editor.commit();
    }

    public void setIntegerAsync(String pref, Integer value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(pref, value);
        editor.apply();
    }

    public boolean setBoolean(String pref, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(pref, value);
        return editor.commit();
    }

    public void setBooleanAsync(String pref, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(pref, value);
        editor.apply();
    }

}
