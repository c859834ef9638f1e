package uk.co.pellatra.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Checks the game's licence with the store. When the store does not allow it, the activity shows
 * the module's dialog, which leaves the game only to buy it or to exit.
 */
public class PellatraLicenseCheckModule implements LicenseCheckerCallback
{
	/** The id of the dialog shown when the licence is refused. */
	public static final int DIALOG_NOT_LICENSED = 0x1C;

	private static final PellatraLicenseCheckModule instance = new PellatraLicenseCheckModule();

	private Activity activity;
	private LicenseChecker checker;

	public static PellatraLicenseCheckModule getInstance()
	{
		return instance;
	}

	public void initialise(Activity activity, String publicKey, byte[] salt)
	{
		this.activity = activity;
		String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		checker = new LicenseChecker(activity, new ServerManagedPolicy(activity,
				new AESObfuscator(salt, activity.getPackageName(), deviceId)), publicKey);
		checker.checkAccess(this);
	}

	@Override
	public void allow(int reason)
	{
		Log.i("Pellatra", "Licence allowed.");
	}

	@Override
	public void dontAllow(int reason)
	{
		Log.i("Pellatra", "Licence refused: " + reason);
		showRefusal();
	}

	@Override
	public void applicationError(int errorCode)
	{
		Log.e("Pellatra", "Licence check error: " + errorCode);
		showRefusal();
	}

	private void showRefusal()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.showDialog(DIALOG_NOT_LICENSED);
			}
		});
	}

	/**
	 * The refusal dialog for DIALOG_NOT_LICENSED, null for any other id. It cannot be cancelled:
	 * buying opens the game's store page, and both buttons finish the activity.
	 */
	public Dialog createDialog(int id)
	{
		if (id != DIALOG_NOT_LICENSED)
		{
			return null;
		}

		return new AlertDialog.Builder(activity).setTitle("Application not licensed")
				.setMessage("This copy of the game is not licensed. Please buy it from the store.")
				.setCancelable(false)
				.setPositiveButton("Buy", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
						activity.finish();
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activity.finish();
					}
				}).create();
	}

	public void destroy()
	{
		checker.onDestroy();
	}
}
