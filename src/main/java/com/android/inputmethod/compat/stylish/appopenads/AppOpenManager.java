/*
 * Counts started activities through the application's lifecycle callbacks. When that count goes
 * from zero to one, it loads an app-open ad and shows it on that activity, but only while
 * AdsConfig enables app-open ads and the pro flag is unset. A failed load asks
 * Utils.getAppOpenUnit for the unit that follows the failed unit's serial and tries again, until
 * tries reaches the length of AdsConfig.serialAppOpen.
 */
package com.android.inputmethod.compat.stylish.appopenads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.network.model.AdsUnitAndSerial;
import com.dalmero.keyboard.network.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the front (its first activity starts), while
 * app-open ads are enabled and the user is not pro. A failed load tries the next unit of the
 * serial, once per unit.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static String HIGH_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000009";
    public static String MEDIUM_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000010";
    public static String LOW_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000011";
    public static String GG_AD_UNIT_ID = "/0000000000,0000000000/APP_OPEN_AD_UNIT";

    private final Application application;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means no activity
     * of the app is started.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // An activity already started when this registers is never counted. Its stop then drives
        // the count to -1, so the next start reaches only 0 and shows no ad.
        application.registerActivityLifecycleCallbacks(this);
    }

    private void loadAndShow(final Activity activity, String serial, final int tries) {
        final AdsUnitAndSerial unit = Utils.getAppOpenUnit(serial);
        AppOpenAd.load(application, unit.unit, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // The activity may have finished while the ad loaded; in that case the
                        // loaded ad is dropped without being shown.
                        if (!activity.isFinishing()) {
                            appOpenAd.show(activity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Example: if AdsConfig.serialAppOpen has length 3, the first load uses
                        // tries 1. Failures retry with tries 2 and then 3, and a failure at 3
                        // stops because 3 < 3 is false, giving three loads in all.
                        if (tries < AdsConfig.serialAppOpen.length()) {
                            loadAndShow(activity, unit.serial, tries + 1);
                        }
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && AdsConfig.isAppOpenAdEnabled == 1
                && !MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
            // tries counts this first load as 1.
            loadAndShow(activity, "X", 1);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
