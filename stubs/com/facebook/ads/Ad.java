package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: any ad handed to a listener.
 */
public interface Ad {
}
