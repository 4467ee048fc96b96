package com.facebook.ads;

/**
 * STAND-IN for Facebook Audience Network's AdError (an ad service, not rebuilt here).
 */
public class AdError {
}
