/*
 * Implements FullScreenAdListener for the hosted fragments by loading a rewarded ad for the unit
 * that Utils.getRewardedUnit returns for serial "X" and showing it at once over this activity.
 * Earning the reward calls listener.onSuccess, and a failed load calls listener.onFailed.
 */
package com.android.inputmethod.compat.stylish;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmero.keyboard.network.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hosts the fragments and plays their rewarded ads: the reward reports success, a failed load
 * reports failure.
 */
public class BaseActivity extends AppCompatActivity implements FullScreenAdListener {

    @Override
    public void showAds(final AdLoadListener listener) {
        String unit = Utils.getRewardedUnit("X").unit;
        RewardedAd.load(this, unit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Closing the ad without earning the reward calls neither listener method.
                rewardedAd.show(BaseActivity.this, rewardItem -> listener.onSuccess());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onFailed();
            }
        });
    }
}
