// Stand-in for the Facebook Audience Network SDK class AdChoicesView, which is not served: a
// small real view marking a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("Ad");
    }
}
