// Stand-in for Facebook's SDK (an ad platform, not rebuilt here): nothing initializes it.
package com.facebook;

public class FacebookSdk {
    public static boolean isInitialized() {
        return false;
    }
}
