// Stand-in for Facebook's interstitial (an ad platform, not rebuilt here): it loads at once and
// shows a plain "Test ad" toast.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private AbstractAdListener listener = new AbstractAdListener() {
    };

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a loaded ad and never fetches one; the real SDK loads over the network and
     * can call onError instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public void show() {
        Toast.makeText(context, "Test ad " + placementId, Toast.LENGTH_SHORT).show();
    }
}
