// Stand-in for the Facebook Audience Network SDK class NativeAd, which is not served: it never
// fills; each loadAd answers "no fill" later on the main looper, so its getters give null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener adListener;
    // Filled by a load; a stand-in load never fills them.
    private String adTitle, adSocialContext, adBody, adCallToAction;
    private Image adIcon;
    private View registeredView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            Picasso.with(imageView.getContext()).load(image.getUrl()).into(imageView);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    /**
     * This stub only keeps the views, while the real SDK uses them for click and impression
     * tracking, so here taps on them do nothing.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        this.registeredView = view;
        this.clickableViews = clickableViews;
    }

    public void unregisterView() {
        registeredView = null;
        clickableViews = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }
}
