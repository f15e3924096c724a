// Stand-in for the Google Mobile Ads SDK banner AdView, which is not served: see BaseAdView
// (never fills).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
