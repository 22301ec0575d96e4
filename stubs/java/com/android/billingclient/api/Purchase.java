/*
 * Stand-in for Play Billing's Purchase (com.android.billingclient), which cannot be had here.
 * One owned in-app product: its SKU, purchase token and the app's package name. Here purchases
 * exist only when a test adds them (BillingClient.addPurchaseForTest).
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String mSku;
    private final String mPurchaseToken;
    private final String mPackageName;

    /**
     * Here the purchase is built from SKU, token and package; Play Billing's constructor takes the
     * purchase JSON and a signature.
     */
    Purchase(String sku, String purchaseToken, String packageName) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
        mPackageName = packageName;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + mSku + ", purchaseToken=" + mPurchaseToken
                + ", packageName=" + mPackageName + "}";
    }

    /** The answer of the synchronous BillingClient.queryPurchases: a response code and the list. */
    public static final class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            mResponseCode = responseCode;
            mPurchasesList = purchasesList;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        /** The purchases; null when the response code is not OK. */
        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
