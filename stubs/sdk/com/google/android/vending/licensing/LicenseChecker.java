/*
 * Stand-in for the Play licensing library's checker. There is no store to ask here, so it always
 * refuses: every check answers dontAllow(NOT_LICENSED).
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker
{
	public static final int NOT_LICENSED = 1;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey)
	{
	}

	public void checkAccess(LicenseCheckerCallback callback)
	{
		Log.i("LicenseChecker", "check refused");
		callback.dontAllow(NOT_LICENSED);
	}

	public void onDestroy()
	{
		Log.i("LicenseChecker", "destroyed");
	}
}
