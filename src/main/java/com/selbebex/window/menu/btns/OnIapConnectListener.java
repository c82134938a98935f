/*
 * Callbacks reporting success or failure of the in-app purchase connection.
 */
package com.selbebex.window.menu.btns;

public interface OnIapConnectListener {
	public void onIapConnected();
	public void onError();
}
