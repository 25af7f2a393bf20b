// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        StandInAds.load(adUnitId, new InterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        StandInAds.show(activity, "interstitial", adUnitId);
    }
}
