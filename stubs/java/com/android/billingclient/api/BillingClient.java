// Stand-in for Google Play Billing (not served by Maven Central): no store behind it. It connects,
// answers SKU details for the asked ids, and answers every purchase as unpaid (USER_CANCELED) and
// the purchase history as empty, unless a test's own call set another answer. Callbacks run on the
// main thread, as the real client's do; a billing flow answers after the time a user would take.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final long USER_TIME_MS = 500;

    private static int purchaseResponseCode = BillingResponseCode.USER_CANCELED;
    private static List<Purchase> purchases;
    private static List<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the answer that the next billing flows give. */
    public static void setPurchaseResultForTest(int responseCode, List<Purchase> purchaseList) {
        purchaseResponseCode = responseCode;
        purchases = purchaseList;
    }

    /** For tests only: the purchase history that queryPurchaseHistoryAsync answers. */
    public static void setPurchaseHistoryForTest(List<PurchaseHistoryRecord> history) {
        purchaseHistory = history;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = purchaseResponseCode;
        List<Purchase> answer = purchases;
        // Activity and params are ignored, and no connection is needed; the real client answers
        // SERVICE_DISCONNECTED before startConnection has finished.
        mainHandler.postDelayed(() -> listener.onPurchasesUpdated(result(code), answer), USER_TIME_MS);
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK, "acknowledged " + params.getPurchaseToken())));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> answer = purchaseHistory;
        mainHandler.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), answer));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the real builder, this never throws when no listener is set or pending purchases
         * were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }
}
