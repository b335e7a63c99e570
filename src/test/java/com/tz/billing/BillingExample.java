/*
 * Runs PaymentManager under Robolectric through one product details query, one purchase and one
 * restore, in that order, after giving the bridge an activity.
 */
package com.tz.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's part: the game's stand-in prints what the game hears. */
@RunWith(RobolectricTestRunner.class)
public class BillingExample {
	@Test
	public void run() {
		// Robolectric builds the activity and sets it up, and the static bridge field keeps it
		// before PaymentManager exists.
		NativeBillingBridge.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentManager payments = new PaymentManager();
		payments.getProductDetails(new ArrayList<String>(List.of("sub_monthly", "sub_halfyear", "sub_yearly")));
		payments.purchaseProduct("sub_monthly");
		payments.restorePurchase();
	}
}
