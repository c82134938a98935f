/*
 * Wraps the Google Play In-App Billing v3 service for the activity. start binds the service; the
 * connection callbacks store the service stub and report to the connect listener, so
 * setOnIapConnectListener must be called before start. Once connected, the ownership checks query
 * the owned SKU list. purchase launches Play's buy flow with PURCHASE_REQUEST_CODE. The activity
 * must forward its result to onActivityResult, which parses the JSON purchase data with Gson and
 * hands it to the purchase listener.
 */
package com.selbebex.window.menu.btns;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;

import java.util.ArrayList;

public class Purchases {

    public static final String TYPE_INAPP = "inapp";
    private static final String COM_ANDROID_VENDING_BILLING_IN_APP_BILLING_SERVICE_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String GOOGLE_PLAY_INTENT_NAME = "com.android.vending";
    private static final int API_VERSION = 3;
    public static final int PURCHASE_REQUEST_CODE = 1001;
    private Activity mActivity;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;

    private OnIapConnectListener mOnIapConnectListener;
    public OnPurchaseResultListener mOnPurchaseResultListener;

    public Purchases(Activity activity) {
        mActivity = activity;
        // Both callbacks call the connect listener without a null check, and mService stays null
        // until onServiceConnected runs.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                mOnIapConnectListener.onError();
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                mOnIapConnectListener.onIapConnected();
            }
        };
    }

    /**
     * Needs a connected service, because mService is used directly; a RemoteException leaves the
     * result false.
     */
    public boolean isAfricaPurchased() {
        boolean isAfricaPurchased = false;
        Bundle ownedItems;
        try {
            // A null continuation token means only the first page of owned items is read.
            ownedItems = mService.getPurchases(API_VERSION, mActivity.getPackageName(), TYPE_INAPP, null);
            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            assert ownedSkus != null;
            isAfricaPurchased = ownedSkus.contains("com.selbebex.africa");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAfricaPurchased;
    }

    public boolean isFarmPurchased() {
        boolean isFarmPurchased = false;
        Bundle ownedItems;
        try {
            ownedItems = mService.getPurchases(API_VERSION, mActivity.getPackageName(), TYPE_INAPP, null);
            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            assert ownedSkus!=null;
            isFarmPurchased = ownedSkus.contains("android.test.purchased");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isFarmPurchased;
    }

    public void setOnPurchaseResultListener(OnPurchaseResultListener onPurchaseResultListener) {
        mOnPurchaseResultListener = onPurchaseResultListener;
    }

    public void setOnIapConnectListener(OnIapConnectListener onIapConnectListener) {
        mOnIapConnectListener = onIapConnectListener;
    }

    public void start() {
        Intent serviceIntent = new Intent(COM_ANDROID_VENDING_BILLING_IN_APP_BILLING_SERVICE_BIND);
        serviceIntent.setPackage(GOOGLE_PLAY_INTENT_NAME);
        mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when a service has connected, so a destroy before the connection or after a
     * disconnect does nothing.
     */
    public void destroy() {
        if (mService != null) {
            mActivity.unbindService(mServiceConn);
        }
    }

    public void purchase(String sku) {
        if (mService != null) {
            try {
                Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mActivity.getPackageName(), sku, TYPE_INAPP, null);
                // Bundle.getInt returns 0 for a missing key, so a bundle without this key also
                // passes the check.
                if (buyIntentBundle.getInt("BILLING_RESPONSE_RESULT_OK") == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    try {
                        assert pendingIntent != null;
                        // The request code lets onActivityResult results be matched to this
                        // purchase flow.
                        mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
                    }catch (NullPointerException ex){
                        mOnPurchaseResultListener.onError();
                    }
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * requestCode is not checked: any RESULT_OK result whose RESPONSE_CODE is 0, or is absent and
     * so defaults to 0, is parsed as a purchase.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

            if (responseCode == 0) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                PurchaseData purchaseDataItem = new Gson().fromJson(purchaseData, PurchaseData.class);
                mOnPurchaseResultListener.onPurchaseSuccessfulDone(purchaseDataItem);
            }
        }
    }

}
