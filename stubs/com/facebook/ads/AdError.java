package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: the error handed to onError. This network has
 * no fill, so it is the only answer a load gets.
 */
public class AdError {
}
