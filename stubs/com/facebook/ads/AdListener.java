package com.facebook.ads;

/**
 * STAND-IN for Facebook Audience Network's AdListener (an ad service, not rebuilt here).
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
