/*
 * Starts loading an interstitial for one placement and shows it as soon as the load callback
 * arrives.
 */
package com.tordarel.sdk;

import android.app.Activity;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;

public class FbAds {
    /**
     * Loads a Facebook interstitial for the placement and shows it once it has loaded.
     */
    public void loadInterstitialAd(Activity activity, String placementId) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shown only from the load callback, since an ad that has not loaded has nothing
                // to show.
                interstitialAd.show();
            }
        });
        // The load starts only after the listener is set, so the loaded callback is never missed.
        interstitialAd.loadAd();
    }
}
