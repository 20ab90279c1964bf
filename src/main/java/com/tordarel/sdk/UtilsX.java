/*
 * Holds the preferences file name that Prefs opens.
 */
package com.tordarel.sdk;

public class UtilsX {
    //    * Prefs Key *
    public static final String MONSTER_SDK_DATA_STORED_KEY = "io_monster_sdk";

}
