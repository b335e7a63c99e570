// Stand-in for the game's native code: receives NativeBillingBridge's callbacks, prints each on one
// line and keeps the lines.
package game;

import com.tz.billing.NativeBillingBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeBillingBridge.class)
public class ShadowNativeBillingBridge {
	public static final List<String> lines = new ArrayList<String>();

	private static void heard(String line) {
		System.out.println(line);
		lines.add(line);
	}

	@Implementation
	protected static void onInitialised(boolean success) {
		heard("onInitialised " + success);
	}

	@Implementation
	protected static void parseProductDetails(String[] productIDs, String[] prices, int[] durations, float[] rawPrices, String currencyCode, String separator, boolean rightSide) {
		heard("parseProductDetails " + Arrays.toString(productIDs) + " " + Arrays.toString(prices) + " " + Arrays.toString(durations) + " "
				+ Arrays.toString(rawPrices) + " " + currencyCode + " " + separator + " " + rightSide);
	}

	@Implementation
	protected static void parseReceiptData(String productId, String receiptData, String signature) {
		heard("parseReceiptData " + productId + " " + receiptData + " " + signature);
	}

	@Implementation
	protected static void onPurchaseComplete(boolean success, boolean owned) {
		heard("onPurchaseComplete " + success + " " + owned);
	}

	@Implementation
	protected static void onRestoreComplete(boolean restored, boolean owned) {
		heard("onRestoreComplete " + restored + " " + owned);
	}
}
