package com.google.android.gms.ads;

/**
 * STAND-IN for Google Mobile Ads' AdListener (an ad service, not rebuilt here).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
