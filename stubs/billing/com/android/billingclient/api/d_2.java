// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

/** Purchase flow parameters: the product to buy. */
public class d_2 {
	SkuDetails skuDetails;

	public static a_2 a() {
		return new a_2();
	}

	public static class a_2 {
		private final d_2 params = new d_2();

		public a_2 b(SkuDetails skuDetails) {
			params.skuDetails = skuDetails;
			return this;
		}

		public d_2 a() {
			return params;
		}
	}
}
