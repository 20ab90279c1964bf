/*
 * Reports a package as installed when PackageManager returns its info for flags 0, and as absent
 * on NameNotFoundException.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.pm.PackageManager;

public class CheckInstall {

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
