/*
 * Stand-in for Samsung's Zirconia licence checker. There is no Samsung store to ask here, so it
 * always refuses: each check answers licenseCheckedAsInvalid, later on the main thread, as the real
 * check answers after asking the store.
 */
package com.samsung.zirconia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Zirconia
{
	private LicenseCheckListener listener;

	public Zirconia(Activity activity)
	{
	}

	public void setLicenseCheckListener(LicenseCheckListener listener)
	{
		this.listener = listener;
	}

	public void checkLicense(boolean checkAlways, boolean checkInBackground)
	{
		Log.i("Zirconia", "check refused");
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.licenseCheckedAsInvalid();
			}
		});
	}
}
