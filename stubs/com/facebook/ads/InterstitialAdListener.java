package com.facebook.ads;

/**
 * STAND-IN for Facebook Audience Network's InterstitialAdListener (an ad service, not rebuilt
 * here).
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
