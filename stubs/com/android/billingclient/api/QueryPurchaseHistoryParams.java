// Stand-in for the billing library, which is not served here; it answers as the store's billing service would.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    private QueryPurchaseHistoryParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams();
        }
    }
}
