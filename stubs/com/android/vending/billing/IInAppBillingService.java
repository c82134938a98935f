/*
 * Stand-in for Google Play's In-app Billing v3 service (the IInAppBillingService AIDL, written as
 * Java). Play's billing service cannot run here: a binder that does not implement this interface
 * is answered by a store that owns nothing for the player and starts no purchase.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder instanceof IInAppBillingService) {
                return (IInAppBillingService) binder;
            }
            return new Unpaid();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The store as it answers a player who has bought nothing. */
    class Unpaid extends Stub {
        static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle owned = new Bundle();
            owned.putInt("RESPONSE_CODE", 0);
            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            return owned;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle noBuyIntent = new Bundle();
            noBuyIntent.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
            return noBuyIntent;
        }
    }
}
