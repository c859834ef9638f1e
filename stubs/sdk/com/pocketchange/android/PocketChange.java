/*
 * Stand-in for the PocketChange rewards SDK, as reward services are not rebuilt here. It grants
 * nothing: it writes its initialisation and each session start to the log under "PocketChange".
 */
package com.pocketchange.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class PocketChange
{
	public static void initialize(Context context, String appKey, boolean testMode)
	{
		Log.i("PocketChange", "initialised for key " + appKey + (testMode ? " in test mode" : ""));
	}

	public static void startSession(Activity activity)
	{
		Log.i("PocketChange", "session started");
	}
}
