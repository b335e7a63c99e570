// Stand-in for the store's billing client, not the real library.
package q1;

import com.android.billingclient.api.e_2;

/** Hears how an acknowledgement ended. */
public interface b_2 {
	void a(e_2 billingResult);
}
