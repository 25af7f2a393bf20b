/*
 * Body of the ads-config request; Gson writes appPackage and apiKey under the JSON names package
 * and api_key.
 */
package com.dalmero.keyboard.network.model;

import com.google.gson.annotations.SerializedName;

public class ConfigRequest {
    /**
     * package is a Java keyword, so the field takes another name and this annotation restores the
     * JSON key.
     */
    @SerializedName("package")
    private String appPackage;
    @SerializedName("api_key")
    private String apiKey;

    public ConfigRequest(String appPackage, String apiKey) {
        this.appPackage = appPackage;
        this.apiKey = apiKey;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
