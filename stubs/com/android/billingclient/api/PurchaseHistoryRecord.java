package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for a record of the billing client's purchase history: the SKUs bought.
 */
public class PurchaseHistoryRecord {
    private final List<String> skus;

    public PurchaseHistoryRecord(List<String> skus) {
        this.skus = skus;
    }

    public List<String> getSkus() {
        return skus;
    }
}
