// Stand-in for the Facebook Audience Network SDK interface AdListener, which is not served: the
// callbacks the app implements for banners and native ads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
