// Stand-in for Facebook's native ad (an ad platform, not rebuilt here).
package com.facebook.ads;

public class NativeAd {
}
