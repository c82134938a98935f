/*
 * Gives Robolectric tests a billing binder that reports the mutable `owned` list as the player's
 * purchases and answers every buy request with a PendingIntent. install registers it for the
 * game's bind intent, so it must run before Play.launch() builds the activity. Tests add product
 * ids to `owned` later to change what the following getPurchases calls report.
 */
package com.selbebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/** A store, on the test side, where the player owns the given items; a buy request gets a buy intent. */
public class OwningBilling extends IInAppBillingService.Stub {
    /**
     * Public and mutable so a test can add a product id mid-run; each getPurchases call reads it
     * at that moment.
     */
    public final ArrayList<String> owned;

    private OwningBilling(String... owned) {
        // Arrays.asList alone is fixed-size, so the copy is what lets add() work later.
        this.owned = new ArrayList<String>(Arrays.asList(owned));
    }

    /** Hands this store to the game's billing bind; call before Play.launch(). */
    public static OwningBilling install(String... owned) {
        OwningBilling billing = new OwningBilling(owned);
        // Action and package must match the game's bind intent, or Robolectric will not route the
        // bind here.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Because this object implements IInAppBillingService, Stub.asInterface hands it back as
        // is instead of building Unpaid.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        return billing;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // A copy, so ids added later do not change a bundle already returned.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // The action "buy " plus the sku, e.g. "buy com.selbebex.africa", marks which item was
        // asked for.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
