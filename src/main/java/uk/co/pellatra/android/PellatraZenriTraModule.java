package uk.co.pellatra.android;

import android.app.Activity;
import android.content.Intent;

import com.zenritra.InfinitAPI;
import com.zenritra.view.InfinitWebViewActivity;

/**
 * Opens the game portal: logs the user in quietly and shows the portal screen, whose page waits
 * for that login.
 */
public class PellatraZenriTraModule
{
	private static final PellatraZenriTraModule instance = new PellatraZenriTraModule();

	public static PellatraZenriTraModule getInstance()
	{
		return instance;
	}

	/**
	 * @param activity the activity the InfinitAPI instance was created with
	 */
	public void initialise(Activity activity)
	{
		InfinitAPI.getInstance().startUserLogin();
		activity.startActivity(new Intent(activity, InfinitWebViewActivity.class));
	}
}
