// Stand-in for Play Billing's BillingClient (billing 3.x/4.x API). No Play Store here; it answers
// unpaid, each answer on the main thread:
//   startConnection        -> onBillingSetupFinished(OK)
//   querySkuDetailsAsync   -> OK with one SkuDetails per requested id, in the requested order
//   launchBillingFlow      -> returns OK (DEVELOPER_ERROR without SkuDetails); the flow then ends
//                             with onPurchasesUpdated(USER_CANCELED, null), unless a test has set
//                             a purchase with setNextPurchaseForTest: then (OK, [that purchase])
//   consumeAsync           -> onConsumeResponse(OK, token)
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private static String[] nextPurchase;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test-only: the next purchase flow ends with this purchase (of the flow's product, bought
     * now) instead of USER_CANCELED. Used once.
     */
    public static synchronized void setNextPurchaseForTest(String orderId, String purchaseToken) {
        nextPurchase = new String[]{orderId, purchaseToken};
    }

    private static synchronized String[] takeNextPurchase() {
        String[] purchase = nextPurchase;
        nextPurchase = null;
        return purchase;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        String[] purchase = takeNextPurchase();
        post(() -> {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(params.skuDetails.sku, purchase[0],
                                purchase[1], System.currentTimeMillis())));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /** Like the real client, refuses to build without a purchases listener. */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
