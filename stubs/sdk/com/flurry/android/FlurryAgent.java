/*
 * Stand-in for the Flurry analytics SDK, which no registry here serves. It sends nothing: it writes
 * each session start, session end and event to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
		Log.i("FlurryAgent", "session started for key " + apiKey);
	}

	public static void onEndSession(Context context)
	{
		Log.i("FlurryAgent", "session ended");
	}

	public static void logEvent(String event)
	{
		Log.i("FlurryAgent", "event: " + event);
	}
}
