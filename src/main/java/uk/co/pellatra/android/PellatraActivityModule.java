package uk.co.pellatra.android;

import android.app.Activity;
import android.util.Log;

/**
 * Gives the native engine the activity itself (its views and intents): it keeps the activity the engine's calls act on.
 */
public class PellatraActivityModule
{
	private static final PellatraActivityModule instance = new PellatraActivityModule();

	private Activity activity;

	public static PellatraActivityModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity)
	{
		this.activity = activity;
		Log.i("Pellatra", "Activity module initialised.");
	}
}
