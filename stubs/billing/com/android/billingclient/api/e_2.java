// Stand-in for the store's billing client, not the real library.
package com.android.billingclient.api;

/** A store answer. Codes: 0 OK, 1 already owned, any other a failure. */
public class e_2 {
	private final int code;

	public e_2(int code) {
		this.code = code;
	}

	public int b() {
		return code;
	}
}
