package uk.co.pellatra.android;

import android.app.Activity;

import com.pocketchange.android.PocketChange;

/**
 * Rewards the player through the PocketChange service: initialised once, a session started on
 * each start of the activity.
 */
public class PellatraPocketChangeModule
{
	private static final PellatraPocketChangeModule instance = new PellatraPocketChangeModule();

	private Activity activity;

	public static PellatraPocketChangeModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity, String appKey, boolean testMode)
	{
		this.activity = activity;
		PocketChange.initialize(activity, appKey, testMode);
	}

	public void start()
	{
		PocketChange.startSession(activity);
	}
}
