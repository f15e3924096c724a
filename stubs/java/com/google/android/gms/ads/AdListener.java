// Stand-in for the Google Mobile Ads SDK class AdListener, which is not served: a base class
// whose callbacks do nothing until the app overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
