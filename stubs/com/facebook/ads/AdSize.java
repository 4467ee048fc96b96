package com.facebook.ads;

/**
 * STAND-IN for Facebook Audience Network's AdSize (an ad service, not rebuilt here): a banner
 * height in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
