/*
 * Callback that requests a purchase for the given sku string.
 */
package com.selbebex.window.menu.btns;

public interface OnPurchaseListener {
	public void purchase(String sku);
}
