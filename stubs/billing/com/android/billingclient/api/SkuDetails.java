// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

import org.json.JSONObject;

/** A subscription of the store's catalogue, stubs/skus.json. */
public class SkuDetails {
	private final JSONObject json;

	SkuDetails(JSONObject json) {
		this.json = json;
	}

	public String e() {
		return json.optString("productId");
	}

	public String b() {
		return json.optString("price");
	}

	public long c() {
		return json.optLong("priceAmountMicros");
	}

	public String d() {
		return json.optString("priceCurrencyCode");
	}

	public String f() {
		return json.optString("subscriptionPeriod");
	}

	public String a() {
		return json.optString("freeTrialPeriod", null);
	}
}
