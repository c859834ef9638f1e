/*
 * Sends the game's analytics to FlurryAgent. initialise stores the activity and key that
 * startFlurrySession and endFlurrySession pass on, so it must run before them; logEvent uses
 * neither.
 */
package uk.co.pellatra.android;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * Reports the game's sessions and events to the analytics service.
 */
public class PellatraFlurryModule
{
	private static final PellatraFlurryModule instance = new PellatraFlurryModule();

	private Activity activity;
	private String apiKey;

	public static PellatraFlurryModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity, String apiKey)
	{
		this.activity = activity;
		this.apiKey = apiKey;
	}

	public void startFlurrySession()
	{
		FlurryAgent.onStartSession(activity, apiKey);
	}

	public void endFlurrySession()
	{
		FlurryAgent.onEndSession(activity);
	}

	public void logEvent(String event)
	{
		FlurryAgent.logEvent(event);
	}
}
