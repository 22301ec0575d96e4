/*
 * Stand-in for Play Billing's SkuDetailsParams (com.android.billingclient), which cannot be had
 * here. Names the SKUs and the product type (BillingClient.SkuType) of a details query.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SkuDetailsParams {
    private final List<String> mSkus;
    private final String mType;

    private SkuDetailsParams(List<String> skus, String type) {
        mSkus = skus;
        mType = type;
    }

    List<String> skus() {
        return mSkus;
    }

    String type() {
        return mType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> mSkus = Collections.emptyList();
        private String mType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            mSkus = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        /**
         * Builds without checks: an unset type stays null and an unset list stays empty, where
         * Play Billing's build throws IllegalArgumentException.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(Collections.unmodifiableList(mSkus), mType);
        }
    }
}
