/*
 * Holds one string constant used as a key for stored data.
 */
package ch.calteria.lawnchair.personal.util;

public class UtilsX {
    public static final String MONSTER_SDK_DATA_STORED_KEY = "launcherx_free";
}
