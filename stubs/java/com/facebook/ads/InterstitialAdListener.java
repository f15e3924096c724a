// Stand-in for the Facebook Audience Network SDK interface InterstitialAdListener, which is not
// served: AdListener plus the interstitial's shown and dismissed callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
