// Stand-in for the Google Mobile Ads SDK class InterstitialAd, which is not served: it never
// fills; each loadAd answers ERROR_CODE_NO_FILL later on the main looper, to the listener set
// by then, so show() has nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad unit ID check here; the SDK throws without one.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // A stand-in ad never fills.
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "show() with no ad loaded for " + adUnitId);
    }
}
