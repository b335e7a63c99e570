// Stand-in for the store's billing client, not the real library.
package q1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;
import java.util.List;

/** Hears how a launched purchase flow ended. */
public interface g_2 {
	void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases);
}
