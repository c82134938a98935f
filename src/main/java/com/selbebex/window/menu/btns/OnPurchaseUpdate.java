/*
 * Callback run through onPurchaseDoneAfrica when that purchase completes.
 */
package com.selbebex.window.menu.btns;

public interface OnPurchaseUpdate {
	public void onPurchaseDoneAfrica();
}
