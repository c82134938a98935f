/*
 * Process-wide singleton with shared in-app purchase state: the Africa and Farm purchased flags, a
 * listener that carries out purchases, and one listener for each product that is told when its
 * purchase is done. GameActivity registers as the purchase listener and sets both flags once
 * billing connects, then calls updateSpriteAfrica or updateSpriteFarm after a successful purchase.
 */
package com.selbebex;

import com.selbebex.window.menu.btns.OnPurchaseListener;
import com.selbebex.window.menu.btns.OnPurchaseUpdate;
import com.selbebex.window.menu.btns.OnPurchaseUpdateFarm;

public class PurchaseManager {
	
	private static final PurchaseManager INSTANCE = new PurchaseManager(); 
	private OnPurchaseListener mOnPurchaseListener;
	private OnPurchaseUpdate mOnPurchaseUpdateListener;
	private OnPurchaseUpdateFarm mOnPurchaseUpdateListenerFarm;
	public boolean mIsAfricaPurchased;
	public boolean mIsFarmPurchased;
	
	private PurchaseManager(){
		
	}
	
	public static PurchaseManager getInstance(){
		return INSTANCE;
	}

	public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener){
		mOnPurchaseListener = onPurchaseListener;
	}
	
	public void purchase(String sku){
		// Purchase requests made before a listener is registered are dropped silently.
		if(mOnPurchaseListener != null){
			mOnPurchaseListener.purchase(sku);
		}
	}
	
	public void setAfricaPurchased(boolean isPurchased){
		mIsAfricaPurchased = isPurchased;
	}

	public boolean isAfricaPurchased(){
		return mIsAfricaPurchased;
	}
	
	public void setFarmPurchased(boolean isPurchased){
		mIsFarmPurchased = isPurchased;
	}

	public boolean isFarmPurchased(){
		return mIsFarmPurchased;
	}
	
	public void updateSpriteAfrica(){
		// Requires setOnPurchaseUpdate to have been called first; unlike purchase, there is no
		// null check here.
		mOnPurchaseUpdateListener.onPurchaseDoneAfrica();
	}
	
	public void updateSpriteFarm(){
		// Requires setOnPurchaseUpdateFarm to have been called first.
		mOnPurchaseUpdateListenerFarm.onPurchaseDoneFarm();
	}
	
	public void setOnPurchaseUpdate(OnPurchaseUpdate OnPurchaseUpdate){
		mOnPurchaseUpdateListener = OnPurchaseUpdate;
	}

	public void setOnPurchaseUpdateFarm(
			OnPurchaseUpdateFarm onPurchaseUpdateFarm) {
		mOnPurchaseUpdateListenerFarm = onPurchaseUpdateFarm;
	}
}
