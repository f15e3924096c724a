// Stand-in for the Facebook Audience Network SDK class NativeAdView, which is not served:
// render() lays out a native ad's title, body and call to action in a plain view of the
// template's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.getHeight() * density)));
        String[] texts = {nativeAd.getAdTitle(), nativeAd.getAdBody(), nativeAd.getAdCallToAction()};
        for (String text : texts) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        return layout;
    }
}
