/*
 * Process-wide singleton that passes showAd requests to one registered OnShowAdListener, which
 * must be set before showAd is called.
 */
package com.selbebex;

public class AdManager {
	
	private static final AdManager INSTANCE = new AdManager(); 
	private OnShowAdListener mOnShowAdListener;
	
	public static AdManager getAdInstance(){
		return INSTANCE;
	}

	public void showAd(){
		mOnShowAdListener.showAd();
	}
	
	void setOnShowAdListener(OnShowAdListener onShowAdListener){
		mOnShowAdListener = onShowAdListener;
	}
}
