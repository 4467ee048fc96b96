package com.google.android.gms.ads;

/**
 * STAND-IN for Google Mobile Ads' AdRequest (an ad service, not rebuilt here): carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
