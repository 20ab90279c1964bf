/*
 * Shared constants for the theme store: a base URL assembled from fixed pieces with launcher and
 * wallpaper paths under it, the config file name, icon folder names and the external-storage
 * folder themes live in.
 */
package ch.calteria.lawnchair.personal.util;

import android.os.Environment;

public class Constant {
    private static String root="https://";
    private static String pt=".example/";
    public static String domain=root+"themestore"+pt;
    public static String configfile="config.dz";
    public static String theme_url=domain+"launcher/";
    public static String wall_url=domain+"wallpaper/";
    public static String path= Environment.getExternalStorageDirectory()+"/.picklauncher/";
    public static String path_icon="icons/drawable-xxhdpi";
    public static String path_iconx="icons/drawable-xhdpi";
    public static String type="/theme.themepack";

}
