// Stand-in for the billing library, which is not served here; it answers as the store's billing service would.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final List<String> products;
    private final long purchaseTime;

    public PurchaseHistoryRecord(List<String> products, long purchaseTime) {
        this.products = products;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return products;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
