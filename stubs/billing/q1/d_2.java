// Stand-in for the store's billing client, not the real library.
package q1;

import com.android.billingclient.api.e_2;

/** Hears whether connecting to the store's service succeeded, or that the service was lost. */
public interface d_2 {
	void a(e_2 billingResult);

	void b();
}
