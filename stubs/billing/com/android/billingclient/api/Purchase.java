// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase; its receipt is JSON with productIds, purchaseState, purchaseTime and purchaseToken. */
public class Purchase {
	private final String receipt;
	private final String signature;
	private final JSONObject json;
	/**
	 * Acknowledging through this stub's client flips this flag on the held object; the library's
	 * Purchase reads it only from its receipt JSON.
	 */
	boolean acknowledged;

	public Purchase(String receipt, String signature) throws JSONException {
		this.receipt = receipt;
		this.signature = signature;
		json = new JSONObject(receipt);
		acknowledged = json.optBoolean("acknowledged");
	}

	public String a() {
		return receipt;
	}

	public String e() {
		return signature;
	}

	public int c() {
		return json.optInt("purchaseState");
	}

	public long d() {
		return json.optLong("purchaseTime");
	}

	String token() {
		return json.optString("purchaseToken");
	}

	public List<String> g() {
		List<String> ids = new ArrayList<String>();
		JSONArray array = json.optJSONArray("productIds");
		for (int i = 0; array != null && i < array.length(); i++) {
			ids.add(array.optString(i));
		}
		return ids;
	}

	public boolean h() {
		return acknowledged;
	}
}
