// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): a rewarded ad; showing it
// grants its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback callback) {
        StandInAds.load(adUnitId, new RewardedAd(adUnitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandInAds.show(activity, "rewarded", adUnitId);
        // Rewards at once on show; the real ad rewards only once the user has watched.
        listener.onUserEarnedReward(new RewardItem());
    }
}
