/*
 * An application class that initialises the shared application module after the base onCreate and
 * terminates it before the base onTerminate.
 */
package uk.co.pellatra.aswitch;

import uk.co.pellatra.android.PellatraApplication;
import uk.co.pellatra.android.PellatraApplicationModule;

public class MainApplication extends PellatraApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		PellatraApplicationModule.getInstance().initialise(this);
	}

	@Override
	public void onTerminate()
	{
		PellatraApplicationModule.getInstance().terminate();

		super.onTerminate();
	}
}
