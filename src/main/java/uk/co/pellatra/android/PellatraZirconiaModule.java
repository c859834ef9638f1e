/*
 * Checks the game's licence with the Samsung store. initialise stores the activity and registers
 * this singleton as the listener; a valid result is only logged, and an invalid one shows a toast
 * and finishes the stored activity.
 */
package uk.co.pellatra.android;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.samsung.zirconia.LicenseCheckListener;
import com.samsung.zirconia.Zirconia;

/**
 * Checks the game's licence with the Samsung store. A copy that is not licensed is told so and its
 * activity finishes.
 */
public class PellatraZirconiaModule implements LicenseCheckListener
{
	private static final PellatraZirconiaModule instance = new PellatraZirconiaModule();

	private Activity activity;

	public static PellatraZirconiaModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity)
	{
		// Stored before the check starts, so the invalid-licence callback has an activity to
		// finish.
		this.activity = activity;
		Zirconia zirconia = new Zirconia(activity);
		zirconia.setLicenseCheckListener(this);
		zirconia.checkLicense(false, false);
	}

	@Override
	public void licenseCheckedAsValid()
	{
		Log.i("Pellatra", "Zirconia licence valid.");
	}

	@Override
	public void licenseCheckedAsInvalid()
	{
		Log.i("Pellatra", "Zirconia licence invalid.");
		// runOnUiThread makes the toast and finish run on the UI thread, whichever thread delivers
		// this result.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(activity, "This copy of the game is not licensed.", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		});
	}
}
