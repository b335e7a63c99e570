// Stand-in for the store's billing client, not the real library.
package q1;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.e_2;
import java.util.List;

/** Hears the product details. */
public interface c_2 {
	void a(e_2 billingResult, List<SkuDetails> skuDetails);
}
