// Stand-in for the Facebook Audience Network SDK banner AdView, which is not served: a real
// (empty) view that never fills; each loadAd answers "no fill" later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
