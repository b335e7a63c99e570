// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

/** Purchase flow parameters. */
public class d_2 {
	public static a_2 a() {
		return new a_2();
	}

	public static class a_2 {
		// The store takes no payment for any product, so the product changes nothing.
		public a_2 b(SkuDetails skuDetails) {
			return this;
		}

		public d_2 a() {
			return new d_2();
		}
	}
}
