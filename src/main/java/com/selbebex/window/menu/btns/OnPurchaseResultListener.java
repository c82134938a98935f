/*
 * Callbacks for a completed purchase, with its PurchaseData, or for an error.
 */
package com.selbebex.window.menu.btns;

public interface OnPurchaseResultListener {
	public void onPurchaseSuccessfulDone(PurchaseData purchaseData);
	public void onError();
}
