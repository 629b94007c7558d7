package com.obraro.giaprecovery;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's part: hands the plug-in its activity and a callback, then asks for a restore. */
@RunWith(RobolectricTestRunner.class)
public class RestoreExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PurchaseHistory(activity, status -> System.out.println("Restore status: " + status)).isRestore();
    }
}
