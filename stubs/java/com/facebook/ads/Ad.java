// Stand-in for the Facebook Audience Network SDK interface Ad, which is not served: what every
// stand-in ad (banner, interstitial, native) gives its listener.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
