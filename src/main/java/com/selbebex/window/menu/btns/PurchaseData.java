package com.selbebex.window.menu.btns;

/**
 * The purchase JSON that billing returns in INAPP_PURCHASE_DATA, read with Gson.
 */
public class PurchaseData {
	private String productId;

	public String getProductId() {
		return productId;
	}
}
