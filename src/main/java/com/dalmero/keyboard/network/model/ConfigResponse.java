/*
 * Gson model of the ads-config response: a code, message and success envelope around a config. The
 * config holds general ad settings and, for each ad format, a serial, a status and four ad unit
 * IDs. AdsConfig copies these into its static settings. Every field is a reference type, so a key
 * missing from the JSON stays null, which AdsConfig treats as keeping the current value for the
 * fields it reads.
 */
package com.dalmero.keyboard.network.model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("config")
    public ConfigDTO config;

    public class ConfigDTO {

        @SerializedName("ads")
        public AdsDTO ads;
        @SerializedName("adIds")
        public AdIdsDTO adIds;

        public class AdsDTO {
            /**
             * package is a reserved Java word, hence packageX.
             */
            @SerializedName("package")
            public String packageX;
            @SerializedName("ads_name")
            public String adsName;
            @SerializedName("active_countries")
            public String activeCountries;
            @SerializedName("ad_id")
            public Integer adId;
            /**
             * The JSON key spells list with a lower-case l; Gson matches it exactly, so the
             * annotation must keep that spelling.
             */
            @SerializedName("nativeAdlistFrequency")
            public Integer nativeAdListFrequency;
            @SerializedName("isGoogleAdsEnabled")
            public Integer isGoogleAdsEnabled;
            @SerializedName("isGGAdsEnabled")
            public Integer isGGAdsEnabled;
            @SerializedName("isBottom")
            public Integer isBottom;
        }

        public class AdIdsDTO {
            /**
             * native is a reserved Java word, hence nativeX.
             */
            @SerializedName("native")
            public AdsDTO nativeX;
            @SerializedName("interstitial")
            public AdsDTO interstitial;
            @SerializedName("banner")
            public AdsDTO banner;
            @SerializedName("rewarded")
            public AdsDTO rewarded;
            @SerializedName("appOpen")
            public AdsDTO appOpen;

            /**
             * Inside AdIdsDTO this AdsDTO shadows ConfigDTO.AdsDTO, so the five format fields use
             * this serial and status shape.
             */
            public class AdsDTO {
                @SerializedName("adsSerial")
                public String adsSerial;
                @SerializedName("status")
                public Integer status;
                /**
                 * The single-letter JSON keys H, M, L and G map to high, medium, low and gg.
                 */
                @SerializedName("H")
                public String high;
                @SerializedName("M")
                public String medium;
                @SerializedName("L")
                public String low;
                @SerializedName("G")
                public String gg;
            }
        }
    }
}
