/*
 * Keeps a running integer total under key "coint" in Prefs; adding and removing each read it (0
 * when absent), adjust it and commit it back synchronously.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;

public class Coint {
    public static void AddCoint(Context context, int Number_coint) {
        int coint = new Prefs(context).getInteger("coint", 0);
        coint += Number_coint;
        new Prefs(context).setInteger("coint", coint);
    }

    public static void RemoveCoint(Context context, int Number_coint) {
        int coint = new Prefs(context).getInteger("coint", 0);
        coint -= Number_coint;
        new Prefs(context).setInteger("coint", coint);
    }

    public static int getCoint(Context context) {
        return new Prefs(context).getInteger("coint", 0);
    }
}
