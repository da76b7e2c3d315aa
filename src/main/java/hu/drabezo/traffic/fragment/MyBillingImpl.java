/*
 * Handles the in-app purchase of the single all_lamps product for a NewLampFragment, using the
 * Play Billing Library. initialize must be called before startPurchase. It connects, fetches the
 * product details that the purchase flow needs, checks purchase history to mark the lamps as
 * owned, and only then starts loading the lamp list. Completed purchases arrive in
 * onPurchasesUpdated, which consumes each one, sets ownership in the consume callback and reloads
 * the lamps. Failures other than a user cancel are shown as an alert dialog.
 */
package hu.drabezo.traffic.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.asynctask.LoadLampsFromFileAsyncTask;
import hu.drabezo.traffic.util.TrafficHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * implementation for the Google Play in-app purchase.
 */
class MyBillingImpl implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private NewLampFragment fragment;
    private Activity activity;
    /**
     * Filled by the details query in initialize. startPurchase reads its first element, so this
     * field is null until that callback has run.
     */
    private List<SkuDetails> skuDetailsList;

    public MyBillingImpl(NewLampFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public void initialize() {
        // Registering this object as the listener is what routes finished purchase flows to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // All later setup runs inside this callback chain: the details query first, then the
        // history query, then the lamp load.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<String> skuList = new ArrayList<>();
                skuList.add("all_lamps");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                // The returned list is stored whatever the response status, before that status is
                // checked.
                billingClient.querySkuDetailsAsync(params.build(),
                        (responseCode, skuDetailsList) -> {
                            MyBillingImpl.this.skuDetailsList = skuDetailsList;
                            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                                    @Override
                                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                                        // A single matching record is enough to set ownership;
                                        // nothing in this class ever clears the flag.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            if (purchasesList != null) {
                                                for (PurchaseHistoryRecord purchase : purchasesList) {
                                                    if (purchase.getSkus().contains("all_lamps")) {
                                                        fragment.setIsAllLampIsOwned(true);
                                                    }
                                                }
                                            }
                                        } else {
                                            Log.e("Billing", "failed to get purchase history");
                                        }

                                        // The lamps are loaded whether or not the history query
                                        // succeeded, after any ownership flag has been set. If the
                                        // details query fails, initialize never starts this load.
                                        new LoadLampsFromFileAsyncTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                });
                            } else {
                                Log.e("MainActivity", "failed to get skus");
                            }
                        });
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; no reconnect is attempted here.
                Log.d("Billing", "Billing service disconnected.");
            }
        });
    }

    public void startPurchase() {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailsList.get(0))
                .build();

        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
        // A non-OK launch result is only logged at info level; nothing is shown to the user.
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.i("Billing", "inAppBilling - IllegalStateException: " + responseCode.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK status with a null purchase list fails this test and is not a cancel, so it falls
        // through to the alert branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            // Started as soon as the consume requests have been sent; it does not wait for their
            // callbacks.
            new LoadLampsFromFileAsyncTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // the user cancelled the purchase, nothing to report
        } else {
            TrafficHelper.showAlertDialog(activity, R.string.error_inapp_purchase, android.R.string.ok, null);
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Each purchase is consumed by its token, and ownership is set only when the consume
        // callback reports OK.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Despite its name, the first callback parameter is a BillingResult, whose response code
        // is what gets checked.
        ConsumeResponseListener listener = (responseCode, purchaseToken) -> {
            if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                TrafficHelper.showAlertDialog(activity, R.string.error_inapp_purchase, android.R.string.ok, null);
            } else {
                fragment.setIsAllLampIsOwned(true);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }
}
