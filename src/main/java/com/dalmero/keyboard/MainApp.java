/*
 * Sets up app-wide state when the process starts. The application context, default preferences and
 * analytics go into static fields for other classes. New Relic and Mobile Ads are started, and an
 * app-open ad manager is created. StyleFragment.fontList is then built from the FontList string
 * array, with one FontModel per name holding its array index. Every listed font whose name is not
 * in the free style list is passed to LockUnlockUtils.unLockUnlimited.
 */
package com.dalmero.keyboard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.android.inputmethod.compat.stylish.AdsUtils;
import com.android.inputmethod.compat.stylish.Constants;
import com.android.inputmethod.compat.stylish.FontModel;
import com.android.inputmethod.compat.stylish.LockUnlockUtils;
import com.android.inputmethod.compat.stylish.StyleFragment;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.newrelic.agent.android.NewRelic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainApp extends Application {

    public static FirebaseAnalytics mFirebaseAnalytics;
    public static Context context;
    FontModel fontModel;
    AppOpenManager appOpenManager;
    int lenghtofarray;
    private String[] fontarray;
    private String[] free_text_style;
    public static String IS_PRO = "isPro";

    public static Context mContext;
    /**
     * One editor is created in onCreate and shared by all callers; changes made through it are
     * saved only when commit or apply is called.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences pref;
    @Override
    public void onCreate() {
        super.onCreate();

        // Both static context fields hold the same application context, which must be set before
        // the default preferences are looked up from context below.
        mContext = getApplicationContext();
        context = getApplicationContext();

        new Constants().init();

        NewRelic.withApplicationToken(
                "YOUR_NEW_RELIC_APP_TOKEN"
        ).start(this);

        // These ad unit IDs are stored on AdsUtils before Mobile Ads starts and before
        // AppOpenManager is built.
        AdsUtils.INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AdsUtils.REWARDED = "YOUR_REWARDED_AD_UNIT_ID";

        // The completion callback does nothing, so onCreate carries on at once without waiting for
        // the ad SDK to finish starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);

        free_text_style = new String[]{"Handwriting 3", "Monospace", "Bold Script", "Double stuck",
                "Bold and Old", "Bold-Sans-serif", "Smallcaps", "Style 1",
                "Symboll", "lovefont", "Black Square", "Upside Down",
                "BLACK BUBBLE", "Stingy", "Stingy3"};

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        fontarray = getResources().getStringArray(R.array.FontList);

        // Tags the New Relic session with the device's ANDROID_ID from secure settings.
        NewRelic.setAttribute("ANDROID_ID", Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        lenghtofarray = fontarray.length;

        // Each FontModel keeps its position in the resource array, so indexes stay fixed even when
        // some fonts are skipped.
        for (int i = 0; i < lenghtofarray; i++) {
            fontModel = new FontModel(fontarray[i], i);
            // Below Android O, fonts 1 to 13 are left out
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // For example, with 20 fonts below Android O only index 0 and indexes 14 to 19 are
                // added, seven fonts in all.
                if (i > 0 && i < 14) {
                } else {
                    StyleFragment.fontList.add(fontModel);
                }
            } else {
                StyleFragment.fontList.add(fontModel);
            }
        }

        // Every font outside the free styles gets unlocked
        List<String> lockUnlockFonts = new ArrayList<>();

        for (FontModel fontModel : StyleFragment.fontList) {
            // A name must equal a free style exactly, including case, so "monospace" would not
            // count as free.
            if (!Arrays.asList(free_text_style).contains(fontModel.getFontname())) {
                lockUnlockFonts.add(fontModel.getFontname());
            }
        }

        for (String fontName : lockUnlockFonts) {
            new LockUnlockUtils(fontName).unLockUnlimited();
        }


    }

}
