package com.tz.billing;

import static game.ShadowNativeBillingBridge.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.e_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
	private static final String MONTHLY = "parseProductDetails [sub_monthly] [$4.99] [7] [4.99] $ . false";

	/**
	 * Each test gets a fresh activity, an available store, no owned purchases and no heard lines,
	 * so no test sees another's leftovers.
	 */
	@Before
	public void setUp() {
		NativeBillingBridge.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		b_2.available = true;
		b_2.owned.clear();
		lines.clear();
	}

	/** A paid purchase, which only test code makes: the stand-in store takes no payment. */
	private static Purchase paid(String token, long time, String ids, int state, boolean acknowledged) throws Exception {
		// The ids are spliced in unquoted, so "sub_yearly,sub_monthly" gives a two-id array whose
		// first id is sub_yearly, and the parser reads the single-quoted keys as ordinary JSON.
		return new Purchase(String.format("{'productIds':[%s],'purchaseTime':%d,'purchaseState':%d,'purchaseToken':'%s','acknowledged':%b}",
				ids, time, state, token, acknowledged), "sig-" + token);
	}

	private static ArrayList<String> ids(String... ids) {
		return new ArrayList<String>(List.of(ids));
	}

	@Test
	public void initialises() {
		new PaymentManager();
		assertEquals(List.of("onInitialised true"), lines);
	}

	@Test
	public void reportsDetailsInTheOrderAskedWithTheFirstProductsFormatting() {
		new PaymentManager().getProductDetails(ids("sub_halfyear", "unknown", "sub_yearly"));
		// The expected line keeps the order asked and drops "unknown". The symbol, the comma
		// separator and the right side come from the first product's "24,99 €", while "£39.99"
		// passes unchanged; index 1 is the line after onInitialised.
		assertEquals("parseProductDetails [sub_halfyear, sub_yearly] [24,99 €, £39.99] [0, 30] [24.99, 39.99] € , true", lines.get(1));
		new PaymentManager().getProductDetails(ids("sub_monthly"));
		assertEquals(MONTHLY, lines.get(3));
	}

	@Test
	public void parsesDurations() {
		// 545 matches 365 + 6 × 30 and 17 matches 2 × 7 + 3; a bare P, or text without the leading
		// P, gives 0.
		assertEquals(545, PaymentManager.parseDuration("P1Y6M"));
		assertEquals(17, PaymentManager.parseDuration("P2W3D"));
		assertEquals(0, PaymentManager.parseDuration("P"));
		assertEquals(0, PaymentManager.parseDuration("1Y"));
	}

	@Test
	public void purchaseFlowThatTheStoreLeavesUnpaidFails() {
		PaymentManager payments = new PaymentManager();
		payments.getProductDetails(ids("sub_monthly"));
		payments.purchaseProduct("sub_monthly");
		assertEquals("onPurchaseComplete false false", lines.get(2));
	}

	@Test
	public void purchaseUpdatesReportOneNewPurchaseOrOwnership() throws Exception {
		PaymentManager payments = new PaymentManager();
		payments.getProductDetails(ids("sub_monthly", "sub_yearly"));
		lines.clear();
		Purchase fresh = paid("c", 3, "sub_yearly,sub_monthly", 1, false);
		// The expected lines pass over a (state 2) and b (already acknowledged) and report c with
		// its first id; d, though also unacknowledged, is not reported.
		payments.onPurchasesUpdated(new e_2(0), List.of(paid("a", 1, "sub_monthly", 2, false),
				paid("b", 2, "sub_monthly", 1, true), fresh, paid("d", 4, "sub_monthly", 1, false)));
		// Code 1 with no purchases is expected to report owned, and buying an unknown product
		// fails.
		payments.onPurchasesUpdated(new e_2(1), null);
		payments.purchaseProduct("unknown");
		assertEquals(List.of("parseReceiptData sub_yearly " + fresh.a() + " sig-c", "onPurchaseComplete true false",
				"onPurchaseComplete false true", "onPurchaseComplete false false"), lines);
	}

	@Test
	public void restoresTheNewestPurchase() throws Exception {
		Purchase newest = paid("b", 200, "sub_yearly", 1, true);
		// Two purchases tie on the newest time, 200; the expected line names b, the earlier of the
		// two in the list.
		b_2.owned.addAll(List.of(paid("a", 100, "sub_monthly", 1, true), newest, paid("c", 200, "sub_monthly", 1, true)));
		new PaymentManager().restorePurchase();
		assertEquals(List.of("onInitialised true", "parseReceiptData sub_yearly " + newest.a() + " sig-b", "onRestoreComplete true false"), lines);
	}

	@Test
	public void restoreAnsweredAlreadyOwnedReportsOwned() throws Exception {
		PaymentManager payments = new PaymentManager();
		Field client = PaymentManager.class.getDeclaredField("billingClient");
		client.setAccessible(true);
		// The stub store always answers owned-purchase queries with code 0, so reflection puts a
		// subclass that answers code 1 into the private field.
		client.set(payments, new b_2(payments) {
			@Override
			public void d(q1.h_2 params, q1.f_2 listener) {
				listener.a(new e_2(1), List.of());
			}
		});
		payments.restorePurchase();
		assertEquals("onRestoreComplete false true", lines.get(1));
	}

	@Test
	public void acknowledgesThePurchaseWithTheToken() throws Exception {
		Purchase purchase = paid("t1", 1, "sub_monthly", 1, false);
		b_2.owned.add(purchase);
		new PaymentManager().acknowledgePurchase("t1");
		assertTrue(purchase.h());
	}

	@Test
	public void reconnectsAfterTheServiceWasLost() {
		b_2.available = false;
		PaymentManager payments = new PaymentManager();
		b_2.available = true;
		payments.getProductDetails(ids("sub_monthly"));
		assertEquals(List.of("onInitialised false", MONTHLY), lines);
	}

	@Test
	public void failedReconnectReportsThroughEachCallsOwnCallback() throws Exception {
		b_2.available = false;
		Purchase purchase = paid("t1", 1, "sub_monthly", 1, false);
		b_2.owned.add(purchase);
		PaymentManager payments = new PaymentManager();
		payments.getProductDetails(ids("sub_monthly"));
		payments.purchaseProduct("sub_monthly");
		payments.restorePurchase();
		payments.acknowledgePurchase("t1");
		// The store stays unavailable, so each call fails through its own callback: empty arrays
		// and currency code, then purchase and restore false. Acknowledging hears nothing and
		// leaves the flag unset.
		assertEquals(List.of("onInitialised false", "parseProductDetails [] [] [] []  . false",
				"onPurchaseComplete false false", "onRestoreComplete false false"), lines);
		assertFalse(purchase.h());
	}
}
