/*
 * Callback run through onPurchaseDoneFarm when that purchase completes.
 */
package com.selbebex.window.menu.btns;

public interface OnPurchaseUpdateFarm {
	public void onPurchaseDoneFarm();
}
