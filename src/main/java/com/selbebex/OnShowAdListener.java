/*
 * Callback with one method, showAd, that AdManager invokes.
 */
package com.selbebex;

public interface OnShowAdListener {
    public void showAd();
}
