package uk.co.pellatra.android;

import android.app.Application;
import android.util.Log;

/**
 * Keeps the application for the native engine from the application's start until it terminates.
 */
public class PellatraApplicationModule
{
	private static final PellatraApplicationModule instance = new PellatraApplicationModule();

	private Application application;

	public static PellatraApplicationModule getInstance()
	{
		return instance;
	}

	public void initialise(Application application)
	{
		this.application = application;
		Log.i("Pellatra", "Application module initialised.");
	}

	public void terminate()
	{
		application = null;
		Log.i("Pellatra", "Application module terminated.");
	}
}
