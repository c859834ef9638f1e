/*
 * Stand-in for the store's in-app billing service, as billing is not rebuilt here. No purchase is
 * paid: every purchase answers 3 (billing unavailable).
 */
package com.android.vending.billing;

import android.util.Log;

public final class InAppBillingService
{
	public static final int BILLING_UNAVAILABLE = 3;

	/** The store's response code for buying the product. */
	public static int purchase(String packageName, String sku, String type)
	{
		Log.i("InAppBillingService", "purchase of " + sku + " (" + type + ") for " + packageName + " not paid");
		return BILLING_UNAVAILABLE;
	}
}
