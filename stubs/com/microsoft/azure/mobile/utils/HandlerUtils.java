// Stand-in for the mobile SDK's HandlerUtils (not served here): runs code on the main thread.
package com.microsoft.azure.mobile.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
