package uk.co.pellatra.android;

import android.app.Activity;
import android.util.Log;

/**
 * Gives the native engine sending e-mail from the game: it keeps the activity the engine's calls act on.
 */
public class PellatraEmailUtilityModule
{
	private static final PellatraEmailUtilityModule instance = new PellatraEmailUtilityModule();

	private Activity activity;

	public static PellatraEmailUtilityModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity)
	{
		this.activity = activity;
		Log.i("Pellatra", "EmailUtility module initialised.");
	}
}
