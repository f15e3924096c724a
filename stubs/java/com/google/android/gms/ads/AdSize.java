// Stand-in for the Google Mobile Ads SDK class AdSize, which is not served: an ad's width and
// height in dp.
package com.google.android.gms.ads;

public class AdSize {
    // -1 width: the full width of the screen; -2 height: chosen from the screen's height.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
