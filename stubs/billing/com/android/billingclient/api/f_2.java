// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

import java.util.List;

/** Details query: the product ids and their type. */
public class f_2 {
	List<String> ids;

	public static a_2 c() {
		return new a_2();
	}

	public static class a_2 {
		private final f_2 params = new f_2();

		public a_2 b(List<String> ids) {
			params.ids = ids;
			return this;
		}

		// The store sells subscriptions alone, so the type changes nothing.
		public a_2 c(String type) {
			return this;
		}

		public f_2 a() {
			return params;
		}
	}
}
