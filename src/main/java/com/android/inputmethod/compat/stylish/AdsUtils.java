package com.android.inputmethod.compat.stylish;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds one interstitial and one rewarded ad for a single activity, loaded with the ids below.
 */
public class AdsUtils {
    public static String FB_BANNER_ID = "FB_BANNER_PLACEMENT_ID";
    public static String FB_INTERSTITIAL_ID = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";
    public static String REWARDED = "ca-app-pub-0000000000000000/0000000002";
    Activity activity;
    InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedVideoAd;

    public AdsUtils(Activity activity) {
        this.activity = activity;
        initializeAds();
    }

    /**
     * Starts both loads; each callback later fills or clears its own field.
     */
    private void initializeAds() {
        loadRewardedVideoAd();
        loadInterstitialAd();
    }

    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this.activity, REWARDED, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves no rewarded ad, so showRewardedOrInterstitial shows nothing
                // unless an interstitial is loaded.
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Every successful load starts another request, so the newest loaded ad replaces
                // the one held.
                loadRewardedVideoAd();
                mRewardedVideoAd = rewardedAd;
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.activity, INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    // Prefers the interstitial; falls back to the rewarded ad when none is loaded.
    public void showRewardedOrInterstitial() {
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this.activity);
            // A shown ad can't be shown again: it is let go, and a new interstitial request starts
            // right after showing, so a later call can use a freshly loaded ad.
            this.mInterstitialAd = null;
            loadInterstitialAd();
            return;
        }
        RewardedAd rewardedAd = this.mRewardedVideoAd;
        if (rewardedAd != null) {
            // A shown ad can't be shown again, so it is let go; the load that its own success
            // started brings the next one. The earned reward is ignored.
            this.mRewardedVideoAd = null;
            rewardedAd.show(this.activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                }
            });
        }
    }
}
