/*
 * Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient), which cannot be
 * had here. BillingClient.launchBillingFlow reports the outcome of a purchase flow to it.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
