package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's SKU details listener.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
