/*
 * Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient), which cannot
 * be had here. BillingClient.startConnection reports the setup result to it.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
