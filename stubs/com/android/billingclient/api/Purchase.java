package com.android.billingclient.api;

/**
 * Stand-in for a purchase of the billing client, known by its token.
 */
public class Purchase {
    private final String purchaseToken;

    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
