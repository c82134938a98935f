/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks an ad reports to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
