package com.zenritra.billing;

import android.app.Activity;
import android.os.Handler;

import com.android.vending.billing.InAppBillingService;

/**
 * Buys subscriptions through the store's in-app billing service and names its response codes.
 */
public class GoogleIapHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static final String[] RESPONSE_DESCRIPTIONS = {
		"0:OK", "1:User Canceled", "2:Service Unavailable", "3:Billing Unavailable", "4:Item Unavailable",
		"5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item Not Owned"
	};

	/** The code and its name, such as "3:Billing Unavailable"; codes the service does not give read "Unknown". */
	public static String getResponseDesc(int code) {
		if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
			return RESPONSE_DESCRIPTIONS[code];
		}
		return code + ":Unknown";
	}

	/**
	 * Asks the store to buy the subscription and hands its answer to the handler as a GoogleIapResult
	 * in a message whose what is the given code.
	 */
	public static void purchase(Activity activity, String sku, Handler handler, int what) {
		int response = InAppBillingService.purchase(activity.getPackageName(), sku, "subs");
		String message = (response == BILLING_RESPONSE_RESULT_OK) ? null : "Unable to buy " + sku;
		handler.sendMessage(handler.obtainMessage(what, new GoogleIapResult(response, message)));
	}
}
