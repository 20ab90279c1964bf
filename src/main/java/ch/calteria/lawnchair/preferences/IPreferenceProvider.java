/*
 * Reads and writes launcher settings by key. Each setter's commit flag chooses between a blocking
 * write and a background write.
 */
package ch.calteria.lawnchair.preferences;

/**
 * The launcher preferences. commit writes at once; otherwise the write is applied in the
 * background.
 */
public interface IPreferenceProvider {
    void setStringPref(String key, String value, boolean commit);

    void setFloatPref(String key, float value, boolean commit);

    void setIntPref(String key, int value, boolean commit);

    void setBooleanPref(String key, boolean value, boolean commit);

    float getFloatPref(String key, float defaultValue);

    /**
     * The icon pack package name stored under the launcher's own key.
     */
    String getIconPackPackage();
}
