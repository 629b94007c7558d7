/*
 * Checks the store's in-app purchase history to decide whether one fixed product was bought before
 * a fixed cutoff time, and reports the answer through a callback. isRestore builds the billing
 * client on first use and starts a connection. When setup succeeds, HistoryPurchase queries the
 * history asynchronously and scans it. Each outcome ends in GotoCallback with status 0 (old
 * purchase found), 1 (no matching old purchase) or 2 (connection or query error), delivered after
 * isRestore has already returned.
 */
package com.obraro.giaprecovery;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PurchaseHistory {
    private static final String TAG = "GIAPRecovery";
    private BillingClient mBillingClient;
    private Activity unityActivity;
    private static final int StatusPurchase = 0;	//Old non-Consumable purchase.
    private static final int StatusNoPurchase = 1;	//No Old purchase. Not consumable purchase.
    private static final int StatusError = 2; //Connecting error.

    /**
     * Public and may be null, in which case GotoCallback drops the status.
     */
    public PurchaseHistoryCallback Callback;

    public PurchaseHistory (Activity activity, PurchaseHistoryCallback callback){
        DebugLog(">>>>> PurchaseHistory(). Constructor.");
        unityActivity = activity;
        Callback = callback;
    }

    /**
     * Returns at once and answers later through Callback; the client is built only on the first
     * call, and later calls reuse it and start a new connection.
     */
    public void isRestore() {
        DebugLog(">>>>> #0 isRestore.");
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(unityActivity)
                    .setListener(new PurchasesUpdatedListener() {
                        // Purchase updates are ignored here; only the stored history is read.
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                            DebugLog(">>>>> #1 isRestore(). onPurchasesUpdated().");
                        }
                    })
                    .enablePendingPurchases().build();
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                DebugLog(">>>>> #2 isRestore(). onBillingSetupFinished(" + billingResult.getResponseCode() + ").");
                // Any setup code other than OK reports status 2 without querying the history.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                     HistoryPurchase();
                }else {
                    GotoCallback(StatusError);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                DebugLog(">>>>> #3 isRestore(). onBillingServiceDisconnected().");
                // A disconnect reports status 2 even if a result was already sent, so the callback
                // can be called more than once.
                GotoCallback(StatusError);
            }
        });
    }

    private void HistoryPurchase(){
        // The only product looked for; other products in the history are ignored.
        final String PRODUCT_ID = "com.obraro.truefear.iap";
        DebugLog(">>>>> #0 HistoryPurchase(" + PRODUCT_ID+ ").");
        // Asks only for one-time (INAPP) products; the lambda runs when the store answers.
        mBillingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    DebugLog(">>>>> #1 HistoryPurchase(" + PRODUCT_ID+ "). queryPurchaseHistoryAsync(" + billingResult.getResponseCode() + ").");
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                        if (purchases != null && purchases.size() > 0) {
                            DebugLog(">>>>> #2 HistoryPurchase(" + PRODUCT_ID+ "). purchases.size() = " + purchases.size());
                            for (PurchaseHistoryRecord purchase : purchases) {
                                // Cutoff built from constants in the device's default time zone;
                                // GregorianCalendar months are zero-based.
                                Calendar calendar = new GregorianCalendar(2021, 6, 16);
                                Date date4Consumable = calendar.getTime();

                                List<String> oldProducts = purchase.getProducts();
                                Date purchaseDate = new Date(purchase.getPurchaseTime());
                                for (int i = 0; i < oldProducts.size(); ++i) {
                                    if (PRODUCT_ID.equals(oldProducts.get(i))) {
                                        // Only a purchase strictly earlier than the cutoff counts
                                        // as old: one millisecond before gives status 0, exactly
                                        // at or after gives status 1.
                                        boolean result = purchaseDate.getTime() < date4Consumable.getTime();
                                        if (result){
                                            DebugLog(">>>>> Old purchase product(" + PRODUCT_ID + ") restore: TRUE");
                                            GotoCallback(StatusPurchase);
                                        }else{
                                            DebugLog(">>>>> Old purchase product(" + PRODUCT_ID  + ") restore: FALSE");
                                            GotoCallback(StatusNoPurchase);
                                        }
                                        // Stops at the first record that lists the product, so
                                        // that record alone decides the result, in the order the
                                        // store returned them.
                                        return;
                                    }
                                }
                            }

                            // Reached when no record lists the product.
                            GotoCallback(StatusNoPurchase);
                        }else {
                            // A null or empty history means no old purchase, so status 1.
                            GotoCallback(StatusNoPurchase);
                        }
                    }else{
                        //Error connecting
                        GotoCallback(StatusError);
                    }

                });
    }


    /**
     * Shared exit for every result path; passes the status on unchanged.
     */
    private void GotoCallback(int status){
        DebugLog(">>>>> Call GotoCallback(status: " + status + ").");
        if (Callback != null){
            Callback.OnPurchaseHistoryCallback(status);
        }
    }

    /**
     * Ends the connection when the instance is finalized; relies on isRestore having created the
     * client.
     */
    @Override
    public void finalize(){
        mBillingClient.endConnection();
    }

    private void DebugLog(final String Message){
    }


}
