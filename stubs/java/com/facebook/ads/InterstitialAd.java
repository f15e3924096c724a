// Stand-in for the Facebook Audience Network SDK class InterstitialAd, which is not served: it
// never fills; each loadAd answers "no fill" later on the main looper, so show() has nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    // A stand-in ad never fills.
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "show() with no ad loaded for " + placementId);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
