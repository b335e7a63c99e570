package com.tz.billing;

import android.app.Activity;

/** PaymentManager's way back to the game: the callbacks are implemented in the game's native code. */
public class NativeBillingBridge {
	public static Activity mActivity;

	public static native void onInitialised(boolean success);

	public static native void parseProductDetails(String[] productIDs, String[] prices, int[] durations, float[] rawPrices, String currencyCode, String separator, boolean rightSide);

	public static native void parseReceiptData(String productId, String receiptData, String signature);

	public static native void onPurchaseComplete(boolean success, boolean owned);

	public static native void onRestoreComplete(boolean restored, boolean owned);
}
