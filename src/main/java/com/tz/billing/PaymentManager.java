/*
 * Connects to the billing service through an injected client and relays product details, purchases
 * and restores to NativeBillingBridge. The constructor connects at once and reports the result
 * through onInitialised. Each public call checks needsReconnect first; if it is set, the call
 * reconnects and then runs itself again on success. Product details fetched by getProductDetails
 * are cached in _availableSkuDetails, and purchaseProduct can only launch a purchase for an id in
 * that cache. Purchase and restore outcomes always end in an onPurchaseComplete or
 * onRestoreComplete call to the bridge.
 */
package com.tz.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q1.a_2;
import q1.d_2;
import q1.g_2;
import q1.h_2;

public class PaymentManager implements g_2 {

	// ISO 8601 period: years, months, weeks, days
	private static final String REGEX = "^P((\\d+)Y)?((\\d+)M)?((\\d+)W)?((\\d+)D)?";

	public interface ConnectionCallback {
		public void onConnectionComplete(boolean success);
	}

	private b_2 billingClient;
	/**
	 * Keyed by product id and filled only by getProductDetails. Hashtable does not accept null
	 * keys or null values.
	 */
	private Map<String, SkuDetails> _availableSkuDetails;
	/**
	 * Starts false because the constructor opens the first connection. It is set to true only when
	 * the connection listener's b() callback runs.
	 */
	private boolean needsReconnect = false;

	public PaymentManager ()
	{
		_availableSkuDetails = new Hashtable<String, SkuDetails> ();
		connectToService(new ConnectionCallback() {
			@Override
			public void onConnectionComplete(boolean success) {
				NativeBillingBridge.onInitialised(success);
			}
		});
	}

	/**
	 * Returns true only when c() is 1 and h() is false. The first id from g(), together with a()
	 * and e(), then goes to parseReceiptData.
	 */
	private boolean handlePurchase(Purchase purchase) {
		// 1 = purchased state
		if (purchase.c() == 1)
		{
			if (!purchase.h())
			{
				if (NativeBillingBridge.mActivity != null)
				{
					SkuDetails skuDetail = _availableSkuDetails.get(purchase.g().get(0));
					Map<String, String> data = new HashMap<String, String>();
					if (skuDetail.f().equals("P1M")) {
						data.put ("plan", "1mo");
					} else if (skuDetail.f().equals("P6M")) {
						data.put ("plan", "6mo");
					} else if (skuDetail.f().equals("P1Y") || skuDetail.f().equals("P12M")) {
						data.put ("plan", "12mo");
					}
					skuDetail.c();
				}

				NativeBillingBridge.parseReceiptData(purchase.g().get(0), purchase.a(), purchase.e());

				return true;
			}
		}

		return false;
	}

	/**
	 * Counts years as 365 days, months as 30 days and weeks as 7 days. For example "P1Y2M" gives
	 * 365 + 60 = 425 and "P1W3D" gives 10. Because the pattern is anchored with ^, find matches at
	 * most once. Time parts after a 'T' are ignored. A string that does not start with 'P' returns
	 * 0.
	 */
	public static int parseDuration(String duration) {
		Pattern pattern = Pattern.compile(REGEX);
		Matcher matcher = pattern.matcher(duration);
		int days = 0;

		while(matcher.find()) {
			if (matcher.group(1) != null) {
				// Integer.valueOf throws NumberFormatException if the digits exceed the int range.
				days += Integer.valueOf(matcher.group(2)) * 365;
			}

			if (matcher.group(3) != null) {
				days += Integer.valueOf(matcher.group(4)) * 30;
			}

			if(matcher.group(5) != null) {
				days += Integer.valueOf(matcher.group(6)) * 7;
			}

			if(matcher.group(7) != null) {
				days += Integer.valueOf(matcher.group(8));
			}
		}

		return days;
	}

	public void acknowledgePurchase(String receiptData)
	{
		// If the reconnect fails, the acknowledgement is dropped and nothing is reported.
		if (needsReconnect) {
			connectToService(new ConnectionCallback() {
				@Override
				public void onConnectionComplete(boolean success) {
					if (success) {
						acknowledgePurchase(receiptData);
					}
				}
			});

			return;
		}

		a_2 acknowledgePurchaseParams = a_2.b()
				.b(receiptData)
				.a();
		billingClient.a(acknowledgePurchaseParams, billingResult -> {
			// Result is ignored
		});
	}

	public void connectToService(final ConnectionCallback callback)
	{
		if (billingClient == null) {
			// Built only once, on first use, from NativeBillingBridge.mActivity, so that field
			// must be set before the constructor runs. Later reconnects reuse the same client.
			billingClient = b_2.c(NativeBillingBridge.mActivity).c(this).b().a();
		}

		billingClient.f(new d_2() {
			@Override
			public void a(e_2 billingResult) {
				// needsReconnect is cleared only on status 0. This is the same condition that
				// reports success, so a successful reconnect does not loop back into another
				// reconnect.
				if (billingResult.b() == 0) {
					needsReconnect = false;
				}
				callback.onConnectionComplete(billingResult.b() == 0);
			}
			@Override
			public void b() {
				needsReconnect = true;
				callback.onConnectionComplete (false);
			}
		});
	}

	public void getProductDetails (final ArrayList<String> products)
	{
		if (needsReconnect) {
			connectToService(new ConnectionCallback() {
				@Override
				public void onConnectionComplete(boolean success) {
					if (success) {
						getProductDetails(products);
					} else {
						// Empty arrays tell the bridge that no products are available.
						String[] productIDs = {};
						String[] prices = {};
						int[] durations = {};
						float[] rawPrices = {};
						String currencyCode = "";
						String separator = ".";
						boolean rightSide = false;

						NativeBillingBridge.parseProductDetails(productIDs, prices, durations, rawPrices, currencyCode, separator, rightSide);
					}
				}
			});

			return;
		}

		// Cleared before the asynchronous query. A purchaseProduct call made before the results
		// arrive finds no entry and reports failure.
		_availableSkuDetails.clear();

		// Query subscription details for the given products
		f_2.a_2 querySkuDetailsParams =  f_2.c();
		querySkuDetailsParams.b(products);
		querySkuDetailsParams.c("subs");
		billingClient.e(querySkuDetailsParams.a(), (billingResult, skuDetailsList) -> {
				String[] productIDs = {};
				String[] prices = {};
				int[] durations = {};
				float[] rawPrices = {};
				String currencyCode = "";
				boolean rightSide = false;
				String separator = ".";

				if (billingResult.b() == 0 && skuDetailsList != null) {

					productIDs = new String[skuDetailsList.size()];
					prices = new String[skuDetailsList.size()];
					durations = new int[skuDetailsList.size()];
					rawPrices = new float[skuDetailsList.size()];

					for (int i = 0; i < skuDetailsList.size(); i++)
					{
						SkuDetails skuDetails = skuDetailsList.get(i);
						_availableSkuDetails.put (skuDetails.e(), skuDetails);

						productIDs[i] = skuDetails.e();
						prices[i] = skuDetails.b();
						// Divides by one million, so a value of 4990000 becomes 4.99.
						rawPrices[i] = skuDetails.c() / 1000000.0f;

						if (i == 0) // Currency formatting is taken from the first product
						{
							// Currency.getInstance throws if d() is not a valid currency code.
							currencyCode = Currency.getInstance(skuDetails.d ()).getSymbol();

							// The symbol counts as right-side when it is found past index 1. For
							// example "4,99 €" finds it at index 5, while "$4.99" finds it at
							// index 0, which keeps it left-side.
							if (prices[i].lastIndexOf(currencyCode) > 1)
							{
								rightSide = true;
							}
							else
							{
								rightSide = false;
							}

							// The decimal separator is whichever of ',' or '.' appears last. For
							// "1.234,56" that is ','. When neither appears, both indices are -1
							// and '.' is used.
							if (prices[i].lastIndexOf(',') > prices[i].lastIndexOf('.'))
							{
								separator = ",";
							}
							else
							{
								separator = ".";
							}
						}

						String rawDuration = skuDetails.a();
						if (rawDuration != null)
						{
							durations[i] = parseDuration (rawDuration);
						}
						else
						{
							durations[i] = 0;
						}
					}

				}

				NativeBillingBridge.parseProductDetails(productIDs, prices, durations, rawPrices, currencyCode, separator, rightSide);
		});
	}

	@Override
	public void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases) {
		boolean purchaseSuccessful = false;
		boolean purchaseOwned = false;

		// The loop stops at the first purchase that handlePurchase accepts. Status 1 sets only
		// purchaseOwned, and any other status leaves both flags false.
		if (billingResult.b() == 0 && purchases != null)
		{
			for (Purchase purchase : purchases)
			{
				if (handlePurchase (purchase))
				{
					purchaseSuccessful = true;
					break;
				}
			}
		}
		else if (billingResult.b() == 1)
		{
			purchaseOwned = true;
		}

		NativeBillingBridge.onPurchaseComplete (purchaseSuccessful, purchaseOwned);
	}

	public void purchaseProduct(final String productId) {

		if (needsReconnect) {
			connectToService(new ConnectionCallback() {
				@Override
				public void onConnectionComplete(boolean success) {
					if (success) {
						purchaseProduct(productId);
					} else {
						NativeBillingBridge.onPurchaseComplete(false, false);
					}
				}
			});

			return;
		}

		SkuDetails skuDetails = _availableSkuDetails.get (productId);

		if (skuDetails != null) {
			// Launch the billing flow
			com.android.billingclient.api.d_2 purchaseParams = com.android.billingclient.api.d_2.a()
					.b(skuDetails)
					.a();
			// On status 0 nothing is reported here. Failure is sent below only when the product is
			// not cached or the launch returns a nonzero status.
			e_2 result = billingClient.b(NativeBillingBridge.mActivity, purchaseParams);
			if (result.b() == 0) {
				return;
			}
		}

		NativeBillingBridge.onPurchaseComplete (false, false);
	}

	public void restorePurchase ()
	{
		if (needsReconnect) {
			connectToService(new ConnectionCallback() {
				@Override
				public void onConnectionComplete(boolean success) {
					if (success) {
						restorePurchase();
					} else {
						NativeBillingBridge.onRestoreComplete(false, false);
					}
				}
			});

			return;
		}

		billingClient.d(h_2.a()
				.b("subs")
				.a(), new q1.f_2() {
			@Override
			public void a(e_2 billingResult, List<Purchase> list) {
				Purchase validPurchase = null;
				boolean purchaseRestored = false;
				boolean purchaseOwned = false;

				if (billingResult.b() == 0) {
					// Use the most recent purchase
					long time = 0;
					// Picks the purchase with the largest d(), and only values above 0 qualify. On
					// ties the earlier entry in the list wins. If the list is empty, nothing is
					// restored.
					for (Purchase purchase : list) {
						if (purchase.d() > time)
						{
							time = purchase.d();
							validPurchase = purchase;
						}
					}

					if (validPurchase != null)
					{
						purchaseRestored = true;
						NativeBillingBridge.parseReceiptData(validPurchase.g().get(0), validPurchase.a(), validPurchase.e());
					}
				}
				else if (billingResult.b() == 1)
				{
					purchaseOwned = true;
				}

				NativeBillingBridge.onRestoreComplete(purchaseRestored, purchaseOwned);
			}
		});
	}
}
