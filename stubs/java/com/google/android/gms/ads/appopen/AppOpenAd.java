// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an app-open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd {
    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            AppOpenAdLoadCallback callback) {
        // Unlike the real SDK, nothing is fetched; only an empty unit id fails.
        StandInAds.load(adUnitId, new AppOpenAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        StandInAds.show(activity, "app open", adUnitId);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
