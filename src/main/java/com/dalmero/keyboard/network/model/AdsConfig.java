/*
 * Holds the app's ad settings as static fields with built-in defaults and merges a server
 * ConfigResponse into them. updateAdsConfig applies the general settings. Each of the five
 * per-format methods copies one AdIdsDTO entry's serial and status here, and its ad unit strings
 * into Constants or AppOpenManager. A value replaces the current one only when it is non-null, and
 * strings only when they are also non-empty, so a partial response keeps earlier values. The
 * methods share no state with each other and can run in any order.
 */
package com.dalmero.keyboard.network.model;

import android.util.Log;

import com.android.inputmethod.compat.stylish.Constants;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;

public class AdsConfig {

    /**
     * Every format starts with the same default serial until a response supplies a non-empty one.
     */
    static public String serialAppOpen = "HLMG";
    static public String serialBanner = "HLMG";
    static public String serialInterstitial = "HLMG";
    static public String serialRewarded = "HLMG";
    static public String serialNative = "HLMG";
    /**
     * Stays empty until a non-empty country string arrives; a response can't reset it to empty.
     */
    static public String activeCountries = "";
    static public int nativeAdListFrequency = 20;
    /**
     * These int flags default to 1 and take whatever integer the server sends, with no range
     * check.
     */
    static public int isGGAdsEnabled = 1;
    static public int isNativeAdsEnabled = 1;
    static public int isAppOpenAdEnabled = 1;
    static public int isBannerEnabled = 1;
    static public int isInterstitialEnabled = 1;
    static public int isBottom = 1;
    static public int isGoogleAdsEnabled = 1;
    static public int isRewardedAdsEnabled = 1;
    private static String ADS_TAG = AdsConfig.class.getName();

    /**
     * The ads argument must be non-null, but its fields may be null. For example, isBottom 0 with
     * nativeAdListFrequency absent sets isBottom to 0 and leaves the frequency at 20. The
     * per-format enabled flags are not touched here.
     */
    public static void updateAdsConfig(ConfigResponse.ConfigDTO.AdsDTO ads) {
        Log.v(ADS_TAG, "updateAdsConfig Entry start");
        if (ads.activeCountries != null && !ads.activeCountries.isEmpty()) {
            activeCountries = ads.activeCountries;
        }
        if (ads.isGoogleAdsEnabled != null) {
            isGoogleAdsEnabled = ads.isGoogleAdsEnabled;
        }
        if (ads.isGGAdsEnabled != null) {
            isGGAdsEnabled = ads.isGGAdsEnabled;
        }
        if (ads.isBottom != null) {
            isBottom = ads.isBottom;
        }
        if (ads.nativeAdListFrequency != null) {
            nativeAdListFrequency = ads.nativeAdListFrequency;
        }
        Log.v(ADS_TAG, "updateAdsConfig Entry end");
    }

    /**
     * adIds.banner must be non-null or the first check throws NullPointerException; the high,
     * medium, low and gg IDs go to the Constants banner fields.
     */
    public static void updateBannerAds(ConfigResponse.ConfigDTO.AdIdsDTO adIds) {
        if (adIds.banner.adsSerial != null && !adIds.banner.adsSerial.isEmpty()) {
            serialBanner = adIds.banner.adsSerial;
        }
        if (adIds.banner.status != null) {
            isBannerEnabled = adIds.banner.status;
        }

        if (adIds.banner.high!= null && !adIds.banner.high.isEmpty()) {
            Constants.bannerIdHigh = adIds.banner.high;
        }
        if (adIds.banner.medium!= null && !adIds.banner.medium.isEmpty()) {
            Constants.bannerIdMedium = adIds.banner.medium;
        }
        if (adIds.banner.low!= null && !adIds.banner.low.isEmpty()) {
            Constants.bannerIdLow = adIds.banner.low;
        }
        if (adIds.banner.gg!= null && !adIds.banner.gg.isEmpty()) {
            Constants.bannerIdGG = adIds.banner.gg;
        }
    }

    /**
     * Same merge rules as the banner method, applied to the interstitial entry and the Constants
     * interstitial fields.
     */
    public static void updateInterstitialAds(ConfigResponse.ConfigDTO.AdIdsDTO adIds) {
        if (adIds.interstitial.adsSerial != null && !adIds.interstitial.adsSerial.isEmpty()) {
            serialInterstitial = adIds.interstitial.adsSerial;
        }
        if (adIds.interstitial.status != null) {
            isInterstitialEnabled = adIds.interstitial.status;
        }

        if (adIds.interstitial.high!= null && !adIds.interstitial.high.isEmpty()) {
            Constants.interstitialIdHigh = adIds.interstitial.high;
        }
        if (adIds.interstitial.medium!= null && !adIds.interstitial.medium.isEmpty()) {
            Constants.interstitialIdMedium = adIds.interstitial.medium;
        }
        if (adIds.interstitial.low!= null && !adIds.interstitial.low.isEmpty()) {
            Constants.interstitialIdLow = adIds.interstitial.low;
        }
        if (adIds.interstitial.gg!= null && !adIds.interstitial.gg.isEmpty()) {
            Constants.interstitialIdGG = adIds.interstitial.gg;
        }
    }

    /**
     * The gg ID is written to Constants.rewardedGG, which is named unlike the other rewarded
     * fields.
     */
    public static void updateRewardedAds(ConfigResponse.ConfigDTO.AdIdsDTO adIds) {
        if (adIds.rewarded.adsSerial != null && !adIds.rewarded.adsSerial.isEmpty()) {
            serialRewarded = adIds.rewarded.adsSerial;
        }
        if (adIds.rewarded.status != null) {
            isRewardedAdsEnabled = adIds.rewarded.status;
        }

        if (adIds.rewarded.high!= null && !adIds.rewarded.high.isEmpty()) {
            Constants.rewardedIdHigh = adIds.rewarded.high;
        }
        if (adIds.rewarded.medium!= null && !adIds.rewarded.medium.isEmpty()) {
            Constants.rewardedIdMedium = adIds.rewarded.medium;
        }
        if (adIds.rewarded.low!= null && !adIds.rewarded.low.isEmpty()) {
            Constants.rewardedIdLow = adIds.rewarded.low;
        }
        if (adIds.rewarded.gg!= null && !adIds.rewarded.gg.isEmpty()) {
            Constants.rewardedGG = adIds.rewarded.gg;
        }
    }

    /**
     * Reads the entry mapped from the JSON key native; its gg ID goes to Constants.ggNativeAdId.
     */
    public static void updateNativeAds(ConfigResponse.ConfigDTO.AdIdsDTO adIds) {
        if (adIds.nativeX.adsSerial != null && !adIds.nativeX.adsSerial.isEmpty()) {
            serialNative = adIds.nativeX.adsSerial;
        }
        if (adIds.nativeX.status != null) {
            isNativeAdsEnabled = adIds.nativeX.status;
        }
        if (adIds.nativeX.high!= null && !adIds.nativeX.high.isEmpty()) {
            Constants.nativeAdIdHigh = adIds.nativeX.high;
        }
        if (adIds.nativeX.medium!= null && !adIds.nativeX.medium.isEmpty()) {
            Constants.nativeAdIdMedium = adIds.nativeX.medium;
        }
        if (adIds.nativeX.low!= null && !adIds.nativeX.low.isEmpty()) {
            Constants.nativeAdIdLow = adIds.nativeX.low;
        }
        if (adIds.nativeX.gg!= null && !adIds.nativeX.gg.isEmpty()) {
            Constants.ggNativeAdId = adIds.nativeX.gg;
        }
    }

    /**
     * Writes into AppOpenManager statics instead of Constants; any code that copied those fields
     * earlier keeps the old values.
     */
    public static void updateAppOpenAds(ConfigResponse.ConfigDTO.AdIdsDTO adIds) {
        if (adIds.appOpen.adsSerial != null && !adIds.appOpen.adsSerial.isEmpty()) {
            serialAppOpen = adIds.appOpen.adsSerial;
        }
        if (adIds.appOpen.status != null) {
            isAppOpenAdEnabled = adIds.appOpen.status;
        }

        if (adIds.appOpen.high!= null && !adIds.appOpen.high.isEmpty()) {
            AppOpenManager.HIGH_AD_UNIT_ID = adIds.appOpen.high;
        }
        if (adIds.appOpen.medium!= null && !adIds.appOpen.medium.isEmpty()) {
            AppOpenManager.MEDIUM_AD_UNIT_ID = adIds.appOpen.medium;
        }
        if (adIds.appOpen.low!= null && !adIds.appOpen.low.isEmpty()) {
            AppOpenManager.LOW_AD_UNIT_ID = adIds.appOpen.low;
        }
        if (adIds.appOpen.gg!= null && !adIds.appOpen.gg.isEmpty()) {
            AppOpenManager.GG_AD_UNIT_ID = adIds.appOpen.gg;
        }
    }
}
