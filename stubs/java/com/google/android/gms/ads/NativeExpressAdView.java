// Stand-in for the Google Mobile Ads SDK class NativeExpressAdView, which is not served: see
// BaseAdView (never fills).
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
