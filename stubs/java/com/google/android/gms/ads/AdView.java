// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): a banner view whose unit
// comes from the layout's app:adUnitId; once loaded it shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("adUnitId", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
        adUnitId = a.getString(0);
        a.recycle();
    }

    public void loadAd(AdRequest adRequest) {
        // The real AdView throws without an ad size or unit id; here the load only fails.
        StandInAds.load(adUnitId, this, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                setText("Test banner ad\n" + adUnitId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.BLACK);
                setBackgroundColor(0xFFFFE082);
                setPadding(16, 24, 16, 24);
            }
        });
    }
}
