package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's listener of purchase results.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
