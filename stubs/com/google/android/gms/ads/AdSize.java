/*
 * Stand-in for Google Mobile Ads' AdSize (no ad service here; see AdView).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
