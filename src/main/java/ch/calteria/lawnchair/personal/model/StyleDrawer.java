/*
 * Holds the value for a horizontal app drawer layout, which is false.
 */
package ch.calteria.lawnchair.personal.model;

/**
 * The app drawer's layout as ConfigSetting keeps it: true is "pref_verticalDrawerLayout".
 */
public class StyleDrawer {
    public static final boolean Horizontal = false;
}
