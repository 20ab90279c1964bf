/*
 * Maps the screen's densityDpi to a density qualifier such as "hdpi", which
 * ToolUtils.checkDrawable prefixes with "drawable-" to pick an icon folder.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    public static String DisplayMetrics(Context activity) {
        String dpi = "";
        int density = activity.getResources().getDisplayMetrics().densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                dpi = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                dpi = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpi = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpi = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dpi = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpi = "xxxhdpi";
                break;
            // Densities between the standard buckets, e.g. 420 dpi, match no case and fall back to
            // "xhdpi".
            default:
                dpi = "xhdpi";
        }
        return dpi;


    }
}
