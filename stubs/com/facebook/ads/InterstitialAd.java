package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt here): it
 * loads nothing and shows nothing; show() only logs that it was asked to show.
 */
public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
        Log.i("InterstitialAd", "show " + placementId);
    }

    public void destroy() {
    }
}
