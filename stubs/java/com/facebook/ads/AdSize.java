// Stand-in for the Facebook Audience Network SDK class AdSize, which is not served: the banner
// height (in dp) the app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
