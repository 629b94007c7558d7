/*
 * Tests PurchaseHistory against the billing client's static service state. Each test sets the
 * answer code and purchase history by reflection, runs a restore, and compares the statuses its
 * callback collected. The @After hook puts back OK and an empty history, because these fields are
 * static and would otherwise carry over between tests.
 */
package com.obraro.giaprecovery;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {
    private static final String PRODUCT = "com.obraro.truefear.iap";
    private static final long LONG_BEFORE_CUTOFF = 1420070400000L; // 2015-01-01
    private static final long LONG_AFTER_CUTOFF = 1735689600000L; // 2025-01-01

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetService() throws Exception {
        setService("serviceResponseCode", BillingClient.BillingResponseCode.OK);
        setService("serviceHistory", new ArrayList<PurchaseHistoryRecord>());
    }

    /** Sets the billing stand-in's own state, as only a test may. */
    private static void setService(String field, Object value) throws Exception {
        // getDeclaredField reaches the private static fields, and set takes null as its target
        // because they are static; a misspelt name throws NoSuchFieldException.
        Field f = BillingClient.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private List<Integer> restore(PurchaseHistoryRecord... history) throws Exception {
        setService("serviceHistory", asList(history));
        List<Integer> statuses = new ArrayList<>();
        // Each expected list holds one status, so a callback fired twice or not at all fails
        // assertEquals.
        new PurchaseHistory(activity, statuses::add).isRestore();
        return statuses;
    }

    private static PurchaseHistoryRecord record(long time, String... products) {
        return new PurchaseHistoryRecord(asList(products), time);
    }

    @Test
    public void unpaidAccountHasNothingToRestore() throws Exception {
        assertEquals(asList(1), restore());
    }

    @Test
    public void onlyTheProductBoughtBeforeTheCutoffIsRestored() throws Exception {
        assertEquals(asList(0), restore(record(LONG_BEFORE_CUTOFF, PRODUCT)));
        assertEquals(asList(1), restore(record(LONG_AFTER_CUTOFF, PRODUCT)));
        assertEquals(asList(1), restore(record(LONG_BEFORE_CUTOFF, "other.product")));
        // Expects 0 as long as any record pairs the product with an early time; here that is the
        // second record, whose product list also holds another id.
        assertEquals(asList(0), restore(record(LONG_AFTER_CUTOFF, "other.product"),
                record(LONG_BEFORE_CUTOFF, "other.product", PRODUCT)));
    }

    @Test
    public void failedSetupReportsAnError() throws Exception {
        setService("serviceResponseCode", 3); // the library's BILLING_UNAVAILABLE
        assertEquals(asList(2), restore());
    }

    @Test
    public void nullCallbackIsSkipped() {
        // This test has no assertion, so it passes only if isRestore throws nothing when given a
        // null callback.
        new PurchaseHistory(activity, null).isRestore();
    }
}
