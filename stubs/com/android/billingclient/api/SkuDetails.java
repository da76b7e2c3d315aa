package com.android.billingclient.api;

/**
 * Stand-in for the billing client's details of one SKU: its id.
 */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    String getSku() {
        return sku;
    }
}
