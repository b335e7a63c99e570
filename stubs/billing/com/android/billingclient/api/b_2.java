// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import q1.c_2;
import q1.f_2;
import q1.g_2;
import q1.h_2;

/**
 * The client and the store behind it. The store sells the subscriptions of stubs/skus.json and takes
 * no payment, so nobody owns anything unless test code puts a purchase in {@link #owned}.
 */
public class b_2 {
	public static boolean available = true;
	public static final List<Purchase> owned = new ArrayList<Purchase>();

	private final g_2 listener;

	protected b_2(g_2 listener) {
		this.listener = listener;
	}

	public static a_2 c(Context context) {
		return new a_2();
	}

	public static class a_2 {
		private g_2 listener;

		public a_2 c(g_2 listener) {
			this.listener = listener;
			return this;
		}

		public a_2 b() {
			return this;
		}

		public b_2 a() {
			return new b_2(listener);
		}
	}

	public void f(q1.d_2 connection) {
		if (available) {
			connection.a(new e_2(0));
		} else {
			connection.b();
		}
	}

	public void e(com.android.billingclient.api.f_2 params, c_2 listener) {
		List<SkuDetails> found = new ArrayList<SkuDetails>();
		try {
			JSONArray catalogue = new JSONArray(Files.readString(Path.of("stubs/skus.json")));
			for (String id : params.ids) {
				for (int i = 0; i < catalogue.length(); i++) {
					JSONObject sku = catalogue.getJSONObject(i);
					if (sku.getString("productId").equals(id)) {
						found.add(new SkuDetails(sku));
					}
				}
			}
		} catch (Exception e) {
			listener.a(new e_2(6), null);
			return;
		}
		listener.a(new e_2(0), found);
	}

	/** The flow starts, but no payment is taken: it ends unpaid, with no purchase. */
	public e_2 b(Activity activity, d_2 params) {
		listener.onPurchasesUpdated(new e_2(2), null);
		return new e_2(0);
	}

	public void d(h_2 params, f_2 listener) {
		listener.a(new e_2(0), new ArrayList<Purchase>(owned));
	}

	public void a(q1.a_2 params, q1.b_2 listener) {
		for (Purchase purchase : owned) {
			if (purchase.token().equals(params.token)) {
				purchase.acknowledged = true;
				listener.a(new e_2(0));
				return;
			}
		}
		listener.a(new e_2(8));
	}
}
