package uk.co.pellatra.android;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's data pack from the assets into memory, where the native engine reads it.
 */
public class PellatraRamPakLoaderModule
{
	/** The pack last loaded, or null when it could not be read. */
	static byte[] ramPak;

	public PellatraRamPakLoaderModule(Activity activity, String assetName)
	{
		try
		{
			InputStream in = activity.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int read = in.read(buffer); read != -1; read = in.read(buffer))
			{
				out.write(buffer, 0, read);
			}
			in.close();
			ramPak = out.toByteArray();
			Log.i("Pellatra", "RamPak " + assetName + " loaded: " + ramPak.length + " bytes.");
		}
		catch (IOException e)
		{
			ramPak = null;
			Log.e("Pellatra", "RamPak " + assetName + " could not be loaded.", e);
		}
	}
}
