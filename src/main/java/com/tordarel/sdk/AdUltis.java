/*
 * Schedules AdMob interstitial ads against an activity: Load waits 6 seconds, then calls loadfull,
 * whose listener shows the interstitial as soon as it loads and forwards ad events to an
 * AdCallback. Load passes a callback with empty bodies, so on that path every event is dropped.
 * Because Load creates its Handler with no arguments, it must be called on a thread that has a
 * Looper, such as the main thread.
 */
package com.tordarel.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdUltis {
    private NativeAd nativeAd;

    /**
     * Each call starts its own repeating chain with its own Handler, so calling Load twice doubles
     * the ad requests.
     */
    public void Load(final Activity activity){
        final Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is finished or destroyed, no more ads and no re-post.
                if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }
                // The first request runs 6,000 ms after Load; each later one follows the
                // 60,000,000 ms re-post below.
                loadfull(activity, new AdCallback() {
                    @Override
                    public void onOpen() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onLoad() {

                    }
                });
                // Re-posts this same Runnable, so a load repeats every 60,000,000 ms (1,000
                // minutes, about 16.7 hours) while the activity lives.
                hand.postDelayed(this,60000000);
            }
        },6000);
    }

    /**
     * Builds a fresh InterstitialAd on every call, so no ad state is shared between requests; the
     * ad unit ID comes from the ad_unit string resource.
     */
    public void loadfull(final Activity activity, final AdCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.ad_unit));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing inside onAdLoaded means the ad appears the moment it arrives, without
                // any show call from the caller.
                interstitialAd.show();
                callback.onLoad();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // onOpen fires only when the user leaves the app through the ad; the ad merely
                // opening reports nothing to the callback.
                callback.onOpen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                callback.onFail();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onClose();
            }
        });
        // The request marks one device as a test device, so that device receives test ads instead
        // of live ones.
        AdRequest adRequest = new AdRequest.
                Builder().
                addTestDevice("8F9B97C735E2A0388B185C5D21B2EE4A").
                build();
        interstitialAd.loadAd(adRequest);
    }
    public interface AdCallback {
        void onOpen();

        void onClose();

        void onFail();

        void onLoad();
    }
}
