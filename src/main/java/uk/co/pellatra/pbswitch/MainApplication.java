/*
 * Ties the application module to the process lifecycle: it starts after the base onCreate and
 * stops before the base onTerminate.
 */
package uk.co.pellatra.pbswitch;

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
