// Stand-in for the Facebook Audience Network's AdError (an ad service).
package com.facebook.ads;

public class AdError {
}
