/*
 * Stand-in for Play Billing's BillingClient (com.android.billingclient), which cannot be had here;
 * it keeps the older calls the app uses (synchronous queryPurchases, SKU-based details).
 *
 * What it does:
 * - startConnection connects at once and reports OK; isReady is true from then until endConnection.
 * - querySkuDetailsAsync looks the asked SKUs up in the products data file: the file named by the
 *   system property "billing.products", else stubs/billing/products.json under the working
 *   directory; a JSON list of {"sku": ..., "price": ...}. All listed products are in-app products;
 *   a SKU that is not listed has no details.
 * - No payment can be made here: launchBillingFlow answers ITEM_UNAVAILABLE (ITEM_ALREADY_OWNED for
 *   an owned SKU), returned and also given to the PurchasesUpdatedListener, with no purchases.
 * - queryPurchases returns only the purchases a test added with addPurchaseForTest.
 * Listeners are called on the calling thread, before the call returns.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final String PRODUCTS_PROPERTY = "billing.products";
    private static final String DEFAULT_PRODUCTS_FILE = "stubs/billing/products.json";

    /** Purchases added by tests: SKU to purchase token, in the order they were added. */
    private static final Map<String, String> sTestPurchases = new LinkedHashMap<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private volatile boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    /** Only in-app products are known here: no optional feature (subscriptions) is supported. */
    public BillingResult isFeatureSupported(String feature) {
        if (!mReady) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // Play Billing answers OK for a feature the device supports; this stub never does.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!mReady) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.type())) {
            Map<String, SkuDetails> products;
            try {
                products = readProducts();
            } catch (IOException | JsonParseException e) {
                Log.e(TAG, "Cannot read the products data file", e);
                listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR), null);
                return;
            }
            for (String sku : params.skus()) {
                SkuDetails details = products.get(sku);
                if (details != null) {
                    found.add(details);
                }
            }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult answer;
        SkuDetails details = params.skuDetails();
        if (!mReady) {
            answer = result(BillingResponseCode.SERVICE_DISCONNECTED);
        } else if (details == null) {
            answer = result(BillingResponseCode.DEVELOPER_ERROR);
        } else if (ownedToken(details.getSku()) != null) {
            answer = result(BillingResponseCode.ITEM_ALREADY_OWNED);
        } else {
            // No payment can be made here, so the product cannot be bought.
            answer = result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        mListener.onPurchasesUpdated(answer, null);
        return answer;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mReady) {
            return new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (sTestPurchases) {
                for (Map.Entry<String, String> entry : sTestPurchases.entrySet()) {
                    purchases.add(new Purchase(entry.getKey(), entry.getValue(),
                            mContext.getPackageName()));
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponseCode.OK, purchases);
    }

    /** For tests only: makes the in-app product {@code sku} owned, with this purchase token. */
    public static void addPurchaseForTest(String sku, String purchaseToken) {
        synchronized (sTestPurchases) {
            sTestPurchases.put(sku, purchaseToken);
        }
    }

    /** For tests only: removes every purchase added with addPurchaseForTest. */
    public static void clearPurchasesForTest() {
        synchronized (sTestPurchases) {
            sTestPurchases.clear();
        }
    }

    private static String ownedToken(String sku) {
        synchronized (sTestPurchases) {
            return sTestPurchases.get(sku);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /** Reads the products data file: SKU to its details. */
    private static Map<String, SkuDetails> readProducts() throws IOException {
        String path = System.getProperty(PRODUCTS_PROPERTY, DEFAULT_PRODUCTS_FILE);
        List<Product> entries;
        try (Reader reader = Files.newBufferedReader(new File(path).toPath(),
                StandardCharsets.UTF_8)) {
            entries = new Gson().fromJson(reader, new TypeToken<List<Product>>() { }.getType());
        }
        if (entries == null) {
            return Collections.emptyMap();
        }
        Map<String, SkuDetails> products = new LinkedHashMap<>();
        for (Product entry : entries) {
            if (entry == null || entry.sku == null || entry.price == null) {
                throw new JsonParseException(path + ": every product needs a sku and a price");
            }
            products.put(entry.sku, new SkuDetails(entry.sku, entry.price));
        }
        return products;
    }

    /** One entry of the products data file. */
    private static final class Product {
        String sku;
        String price;
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        /** Pending purchases cannot arise here; the call is accepted as it is. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * This build does not require enablePendingPurchases, while Play Billing's build throws
         * when it was not called.
         */
        public BillingClient build() {
            if (mContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(mContext, mListener);
        }
    }
}
