/*
 * Runs Google Play Billing for a single subscription and records the result in the IS_PRO
 * preference. doPurchase builds a client, connects, fetches the subscription's details and
 * launches the purchase screen. Its listener sends bought items to handlePurchase, which
 * acknowledges them and then sets IS_PRO. restorePurchase builds a new client and sets IS_PRO from
 * the age of each purchase in the subscription history. Both methods overwrite the shared
 * billingClient, and handlePurchase acknowledges through whichever client was built last. A user
 * cancel shows an ad through AdsUtils.
 */
package com.android.inputmethod.compat.stylish;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalmero.keyboard.MainApp;

import java.util.ArrayList;
import java.util.List;

public class InAppBilling {

    /**
     * Replaced by each doPurchase or restorePurchase call; handlePurchase relies on it already
     * being built.
     */
    BillingClient billingClient;

    Activity activity;
    public AdsUtils adsUtils;

    /**
     * AdsUtils is built with the same activity and shows an ad when the user cancels.
     */
    public InAppBilling(Activity activity) {
        this.activity = activity;
        adsUtils = new AdsUtils(activity);
    }

    public void doPurchase() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                // Only an OK result with a non-null list reaches handlePurchase, once for each
                // purchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    FirebaseEventLog.logEvent("BillingResponseCode.USER_CANCELED");
                    adsUtils.showRewardedOrInterstitial();

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    FirebaseEventLog.logEvent("ITEM_ALREADY_OWNED");
                    // An already-owned item sets IS_PRO directly, with no acknowledge and no
                    // activity recreate.
                    MainApp.editor.putBoolean(MainApp.IS_PRO,true);
                    MainApp.editor.apply();
                }
            }
        };

        // The billing library requires enablePendingPurchases to be called before build.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection is asynchronous, and the details query runs only after setup reports OK.
        // The disconnect handler is empty, so a dropped connection is not retried.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    List<String> skuList = new ArrayList<>();
                    skuList.add("com.dalmero.keyboard");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // A one-entry SKU list queried as a subscription type.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                    // A null or empty details list launches nothing; otherwise the
                                    // first entry is purchased.
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        billingClient.launchBillingFlow(activity, billingFlowParams);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * Acknowledges a purchase only when its state is PURCHASED and it is not yet acknowledged, so
     * pending purchases are left alone. IS_PRO is set and the activity recreated only in the
     * acknowledge response, so an already-acknowledged purchase changes nothing here.
     */
    void handlePurchase(Purchase purchase) {
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                FirebaseEventLog.logEvent("onAcknowledgePurchaseResponse");
                MainApp.editor.putBoolean(MainApp.IS_PRO, true);
                MainApp.editor.apply();
                // Recreating the activity makes its UI read the newly set IS_PRO value.
                activity.recreate();
                Log.v("Purchase acknowledged", billingResult.getDebugMessage());
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            FirebaseEventLog.logEvent("PurchaseState.PURCHASED");
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Restores pro status from the subscription purchase history, not from the purchase screen.
     * Its purchase listener acts only on a user cancel.
     */
    public void restorePurchase() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {

                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // As in doPurchase, a cancel shows a rewarded or interstitial ad.
                    adsUtils.showRewardedOrInterstitial();
                }
            }
        };
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("com.dalmero.keyboard");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // The history is queried only after a non-empty details
                                    // response, so a failed details query leaves IS_PRO untouched.
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        // a subscription bought within the last year counts as pro
                                        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,
                                                new PurchaseHistoryResponseListener() {
                                                    @Override
                                                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                                                            // Each record overwrites IS_PRO, so the last record
                                                            // in the list decides. A null list or non-OK result
                                                            // leaves it unchanged.
                                                            for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {

                                                                String sku = purchase.getOriginalJson();
                                                                long dt = purchase.getPurchaseTime();
                                                                // For a purchase made 400 days ago, daysBetween
                                                                // returns 400, which is not below 365, so IS_PRO
                                                                // becomes false. One made 10 days ago sets it to
                                                                // true.
                                                                if (daysBetween(System.currentTimeMillis(), dt) < 365) {
                                                                    MainApp.editor.putBoolean(MainApp.IS_PRO, true);
                                                                    MainApp.editor.apply();
                                                                } else {
                                                                    MainApp.editor.putBoolean(MainApp.IS_PRO, false);
                                                                    MainApp.editor.apply();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Takes the difference in milliseconds and divides by 86,400,000 ms per day, which fits in an
     * int. The integer division truncates and abs makes the argument order irrelevant, so 1.5 days
     * apart gives 1.
     */
    private static long daysBetween(long from, long end) {
        return Math.abs(((from - end) / (1000 * 60 * 60 * 24)));
    }


}
