/*
 * Maps a per-format serial code to an ad unit id and its tier letter, and checks network
 * connectivity. Each get*Unit method passes its argument and a per-format lookup string from
 * AdsConfig to getSerial, then switches on the single letter returned and pairs the matching
 * constant with that letter. Unknown or empty results fall back to the "L" unit. A "G" result uses
 * the "G" unit only when AdsConfig.isGGAdsEnabled is 1; otherwise the lookup is repeated with "G"
 * as the key.
 */
package com.dalmero.keyboard.network.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.inputmethod.compat.stylish.Constants;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.network.model.AdsUnitAndSerial;

public class Utils {

    // Looks up the first character of keyboardSerial in serial and returns the character that follows it
    public static String getSerial(String keyboardSerial, String serial){
        try{
            // An empty keyboardSerial or a null string throws and yields "". If the character is
            // absent, indexOf gives -1, so substring(0, 1) returns the first character of serial.
            // If it is the last character, substring runs past the end and yields "". Example:
            // keyboardSerial "AB" with serial "AMBH" finds 'A' at 0 and returns "M".
            int index = serial.indexOf(keyboardSerial.charAt(0));
            return serial.substring(index + 1, index + 2);
        } catch (Exception e){
            return "";
        }
    }

    public static AdsUnitAndSerial getBannerUnit(String serial){
        // Only the first character of serial is used. An empty result from getSerial reaches
        // default and gives the low unit.
        switch (getSerial(serial, AdsConfig.serialBanner)){
            case "L":
               return new AdsUnitAndSerial(Constants.bannerIdLow, "L");
            case "M":
                return new AdsUnitAndSerial(Constants.bannerIdMedium, "M");
            case "H":
                return new AdsUnitAndSerial(Constants.bannerIdHigh, "H");
            case "G":
                if(AdsConfig.isGGAdsEnabled == 1){
                    return new AdsUnitAndSerial(Constants.bannerIdGG, "G");
                } else
                    return getBannerUnit("G");
            default:
                return new AdsUnitAndSerial(Constants.bannerIdLow, "L");
        }
    }

    /**
     * Same mapping as getBannerUnit, but with serialInterstitial and the interstitial constants.
     */
    public static AdsUnitAndSerial getInterstitialUnit(String serial){
        switch (getSerial(serial, AdsConfig.serialInterstitial)){
            case "L":
                return new AdsUnitAndSerial(Constants.interstitialIdLow, "L");
            case "M":
                return new AdsUnitAndSerial(Constants.interstitialIdMedium, "M");
            case "H":
                return new AdsUnitAndSerial(Constants.interstitialIdHigh, "H");
            case "G":
                if(AdsConfig.isGGAdsEnabled == 1){
                    return new AdsUnitAndSerial(Constants.interstitialIdGG, "G");
                } else
                    return getInterstitialUnit("G");
            default:
                return new AdsUnitAndSerial(Constants.interstitialIdLow, "L");
        }
    }

    public static AdsUnitAndSerial getRewardedUnit(String serial){
        switch (getSerial(serial, AdsConfig.serialRewarded)){
            case "L":
                return new AdsUnitAndSerial(Constants.rewardedIdLow, "L");
            case "M":
                return new AdsUnitAndSerial(Constants.rewardedIdMedium, "M");
            case "H":
                return new AdsUnitAndSerial(Constants.rewardedIdHigh, "H");
            case "G":
                if(AdsConfig.isGGAdsEnabled == 1){
                    return new AdsUnitAndSerial(Constants.rewardedGG, "G");
                } else
                    return getRewardedUnit("G");
            default:
                return new AdsUnitAndSerial(Constants.rewardedIdLow, "L");
        }
    }

    // Native Ad
    public static AdsUnitAndSerial getNativeUnit(String serial){
        // Same mapping with serialNative; the G unit comes from Constants.ggNativeAdId.
        switch (getSerial(serial, AdsConfig.serialNative)){
            case "L":
                return new AdsUnitAndSerial(Constants.nativeAdIdLow, "L");
            case "M":
                return new AdsUnitAndSerial(Constants.nativeAdIdMedium, "M");
            case "H":
                return new AdsUnitAndSerial(Constants.nativeAdIdHigh, "H");
            case "G":
                if(AdsConfig.isGGAdsEnabled == 1){
                    return new AdsUnitAndSerial(Constants.ggNativeAdId, "G");
                } else
                    return getNativeUnit("G");
            default:
                return new AdsUnitAndSerial(Constants.nativeAdIdLow, "L");
        }
    }

    /**
     * Same mapping, but the unit ids come from AppOpenManager rather than Constants.
     */
    public static AdsUnitAndSerial getAppOpenUnit(String serial){
        switch (getSerial(serial, AdsConfig.serialAppOpen)){
            case "L":
                return new AdsUnitAndSerial(AppOpenManager.LOW_AD_UNIT_ID, "L");
            case "M":
                return new AdsUnitAndSerial(AppOpenManager.MEDIUM_AD_UNIT_ID, "M");
            case "H":
                return new AdsUnitAndSerial(AppOpenManager.HIGH_AD_UNIT_ID, "H");
            case "G":
                if(AdsConfig.isGGAdsEnabled == 1){
                    return new AdsUnitAndSerial(AppOpenManager.GG_AD_UNIT_ID, "G");
                } else
                    return getAppOpenUnit("G");
            default:
                return new AdsUnitAndSerial(AppOpenManager.LOW_AD_UNIT_ID, "L");
        }
    }

    public static boolean isInternetConnected(Activity ctx){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays null when the system service is unavailable, so the method returns false rather
        // than throwing.
        NetworkInfo activeNetworkInfo = null;

        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
