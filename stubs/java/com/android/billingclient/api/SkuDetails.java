/*
 * Stand-in for Play Billing's SkuDetails (com.android.billingclient), which cannot be had here.
 * The details of one product (SKU and formatted price) as read by BillingClient from the products
 * data file (stubs/billing/products.json).
 */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String mSku;
    private final String mPrice;

    /**
     * Play Billing's constructor takes one JSON string instead.
     */
    SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + mSku + ", price=" + mPrice + "}";
    }
}
