// Stand-in for the billing library, which is not served here; it answers as the store's billing service would.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1; // the library's answer to a call made without a connection
    // The billing service's state: its answer code and the account's purchase history, which starts unpaid.
    private static int serviceResponseCode = BillingResponseCode.OK;
    private static List<PurchaseHistoryRecord> serviceHistory = new ArrayList<>();

    private boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = serviceResponseCode == BillingResponseCode.OK;
        listener.onBillingSetupFinished(new BillingResult(serviceResponseCode));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(
                new BillingResult(connected ? serviceResponseCode : SERVICE_DISCONNECTED), serviceHistory);
    }

    public void endConnection() {
        connected = false;
    }

    public interface BillingResponseCode {
        int OK = 0;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
