// Stand-in for Google Play Billing (not served by Maven Central): the details of one product.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    /**
     * Built from id and type here; the real class is built from JSON.
     */
    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SkuDetails " + sku + " (" + type + ")";
    }
}
