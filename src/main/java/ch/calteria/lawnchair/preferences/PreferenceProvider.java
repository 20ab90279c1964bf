/*
 * Wraps the app's default SharedPreferences in IPreferenceProvider. Every wrapper uses the same
 * file, so a write made through one is read by all.
 */
package ch.calteria.lawnchair.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives the launcher preferences, kept in the app's default SharedPreferences.
 */
public class PreferenceProvider {
    /**
     * One shared provider; getPreferences still builds a new wrapper on each call.
     */
    public static final PreferenceProvider INSTANCE = new PreferenceProvider();

    public IPreferenceProvider getPreferences(Context context) {
        return new Preferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    private static class Preferences implements IPreferenceProvider {
        private final SharedPreferences preferences;

        Preferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        private void save(SharedPreferences.Editor editor, boolean commit) {
            // commit writes to disk and blocks until it is done; apply updates memory at once and
            // writes in the background, so a value is readable straight away either way.
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }

        @Override
        public void setStringPref(String key, String value, boolean commit) {
            // Each setter opens its own editor, so every call is saved on its own.
            save(preferences.edit().putString(key, value), commit);
        }

        @Override
        public void setFloatPref(String key, float value, boolean commit) {
            save(preferences.edit().putFloat(key, value), commit);
        }

        @Override
        public void setIntPref(String key, int value, boolean commit) {
            save(preferences.edit().putInt(key, value), commit);
        }

        @Override
        public void setBooleanPref(String key, boolean value, boolean commit) {
            save(preferences.edit().putBoolean(key, value), commit);
        }

        @Override
        public float getFloatPref(String key, float defaultValue) {
            // As with SharedPreferences, a key stored under another type throws instead of
            // returning the default.
            return preferences.getFloat(key, defaultValue);
        }

        @Override
        public String getIconPackPackage() {
            // An empty string when no pack has been chosen.
            return preferences.getString("pref_iconPackPackage", "");
        }
    }
}
