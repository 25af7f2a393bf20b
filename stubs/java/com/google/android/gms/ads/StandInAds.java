// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): the shared load and show
// of the ad stand-ins. No network: a load with a non-empty unit id succeeds, an empty one fails,
// either way on the main thread after LOAD_TIME_MS; a shown ad is a plain dialog naming its unit.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

public final class StandInAds {
    private static final String TAG = "StandInAds";
    /** How long a load takes, as a request over the network would. */
    public static final long LOAD_TIME_MS = 50;

    private StandInAds() {
    }

    public static <T> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.i(TAG, "load failed: no ad unit id");
                callback.onAdFailedToLoad(new LoadAdError(3, "No ad unit id"));
            } else {
                Log.i(TAG, "loaded " + adUnitId);
                callback.onAdLoaded(ad);
            }
        }, LOAD_TIME_MS);
    }

    public static void show(Activity activity, String kind, String adUnitId) {
        Log.i(TAG, "showing " + kind + " " + adUnitId);
        TextView text = new TextView(activity);
        text.setText("Test ad (" + kind + ")\n" + adUnitId);
        text.setPadding(48, 48, 48, 48);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.show();
    }
}
