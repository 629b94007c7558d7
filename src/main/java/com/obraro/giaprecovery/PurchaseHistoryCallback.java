/*
 * Receives status 0, 1 or 2 reported by PurchaseHistory.
 */
package com.obraro.giaprecovery;

public interface PurchaseHistoryCallback {
    void OnPurchaseHistoryCallback(int Status);
}
