package com.selbebex;

/**
 * GameActivity implements this; AdManager calls showAd to open an interstitial.
 */
public abstract interface OnShowAdListener {
    public abstract void showAd();
}
