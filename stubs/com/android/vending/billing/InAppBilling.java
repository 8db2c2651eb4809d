// Billing stand-in: no store can be reached here, so every purchase answers unpaid. Only a test's
// own call to setPaid may change that.
package com.android.vending.billing;

import android.app.Activity;

public final class InAppBilling {

	private static boolean paid = false;

	private InAppBilling() {
	}

	public static boolean purchase(Activity activity, String sku) {
		return paid;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
