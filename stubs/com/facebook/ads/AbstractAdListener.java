// Stand-in for Facebook's ad listener (an ad platform, not rebuilt here).
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
