// Billing stand-in: no store can be reached here, so every purchase answers unpaid.
package com.android.vending.billing;

import android.app.Activity;

public final class InAppBilling {

	private InAppBilling() {
	}

	public static boolean purchase(Activity activity, String sku) {
		return false;
	}
}
