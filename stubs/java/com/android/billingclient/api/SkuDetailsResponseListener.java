/*
 * Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient), which cannot
 * be had here. BillingClient.querySkuDetailsAsync answers through it.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
