package uk.co.pellatra.android;

import android.app.Activity;
import android.util.Log;

/**
 * Gives the native engine saving and loading the game's data: it keeps the activity the engine's calls act on.
 */
public class PellatraSaveDataUtilityModule
{
	private static final PellatraSaveDataUtilityModule instance = new PellatraSaveDataUtilityModule();

	private Activity activity;

	public static PellatraSaveDataUtilityModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity)
	{
		this.activity = activity;
		Log.i("Pellatra", "SaveDataUtility module initialised.");
	}
}
