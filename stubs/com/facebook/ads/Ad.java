package com.facebook.ads;

/**
 * STAND-IN for Facebook Audience Network's Ad (an ad service, not rebuilt here): the type that
 * listeners receive.
 */
public interface Ad {
}
