/*
 * Ad unit IDs kept as public mutable statics, one per ad format (banner, rewarded, interstitial,
 * native) and tier (Low, Medium, High), plus a GG entry per format. Callers read and may overwrite
 * them directly, and init() writes ten of them back to their declared values.
 */
package com.android.inputmethod.compat.stylish;

public class Constants {
    public static String bannerIdGG = "/0000000000,0000000000/BANNER_AD_UNIT";
    public static String bannerIdLow = "ca-app-pub-0000000000000000/0000000005";
    public static String bannerIdMedium = "ca-app-pub-0000000000000000/0000000006";
    public static String bannerIdHigh = "ca-app-pub-0000000000000000/0000000007";
    public static String rewardedGG = "/0000000000,0000000000/REWARDED_AD_UNIT";
    /**
     * The three rewarded tiers share one value, so the tier chosen makes no difference here. The
     * three native tiers below do the same.
     */
    public static String rewardedIdLow = "ca-app-pub-0000000000000000/0000000002";
    public static String rewardedIdHigh = "ca-app-pub-0000000000000000/0000000002";
    public static String rewardedIdMedium = "ca-app-pub-0000000000000000/0000000002";
    public static String interstitialIdGG = "/0000000000,0000000000/INTERSTITIAL_AD_UNIT";
    public static String interstitialIdLow = "ca-app-pub-0000000000000000/0000000001";
    public static String interstitialIdMedium = "ca-app-pub-0000000000000000/0000000003";
    public static String interstitialIdHigh = "ca-app-pub-0000000000000000/0000000004";
    public static String ggNativeAdId = "/0000000000,0000000000/NATIVE_AD_UNIT";
    public static String nativeAdIdLow = "ca-app-pub-0000000000000000/0000000008";
    public static String nativeAdIdMedium = "ca-app-pub-0000000000000000/0000000008";
    public static String nativeAdIdHigh = "ca-app-pub-0000000000000000/0000000008";

    /**
     * This is an instance method, though it only touches statics, so a Constants object is needed
     * to call it. The GG IDs and the low and medium native IDs are left as they are.
     */
    public void init() {
        interstitialIdLow = "ca-app-pub-0000000000000000/0000000001";
        interstitialIdMedium = "ca-app-pub-0000000000000000/0000000003";
        interstitialIdHigh = "ca-app-pub-0000000000000000/0000000004";
        bannerIdLow = "ca-app-pub-0000000000000000/0000000005";
        bannerIdMedium = "ca-app-pub-0000000000000000/0000000006";
        bannerIdHigh = "ca-app-pub-0000000000000000/0000000007";
        rewardedIdLow = "ca-app-pub-0000000000000000/0000000002";
        rewardedIdHigh = "ca-app-pub-0000000000000000/0000000002";
        rewardedIdMedium = "ca-app-pub-0000000000000000/0000000002";
        nativeAdIdHigh = "ca-app-pub-0000000000000000/0000000008";
    }
}
