/*
 * Stand-in for Play Billing's BillingResult (com.android.billingclient), which cannot be had here.
 * It carries the response code of a billing call; see BillingClient.BillingResponseCode.
 */
package com.android.billingclient.api;

/**
 * Unlike Play Billing's, this result has no debug message.
 */
public final class BillingResult {
    private final int mResponseCode;

    private BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + mResponseCode + "}";
    }

    public static final class Builder {
        private int mResponseCode;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            mResponseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(mResponseCode);
        }
    }
}
