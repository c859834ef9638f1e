/*
 * An Android activity that loads the native library "aswitch", then builds a fixed set of
 * singleton modules in onCreate and adds optional ones chosen by the boolean flags below. Until
 * onSplashFinished runs, any key press closes the activity; after that, keys go to the base class.
 * Each onStart opens an analytics session and logs one event, picked by the first true flag in a
 * fixed order; onStop closes the session. licenseCheckEnabled gates the layout, dialog creation
 * and module teardown together.
 */
package uk.co.pellatra.aswitch;

import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;

import com.zenritra.InfinitAPI;
import com.playboxgames.pbswitch.R;

import uk.co.pellatra.android.PellatraActivity;
import uk.co.pellatra.android.PellatraActivityModule;
import uk.co.pellatra.android.PellatraAdMobModule;
import uk.co.pellatra.android.PellatraEmailUtilityModule;
import uk.co.pellatra.android.PellatraFlurryModule;
import uk.co.pellatra.android.PellatraZenriTraModule;
import uk.co.pellatra.android.PellatraLicenseCheckModule;
import uk.co.pellatra.android.PellatraPocketChangeModule;
import uk.co.pellatra.android.PellatraRamPakLoaderModule;
import uk.co.pellatra.android.PellatraSaveDataUtilityModule;
import uk.co.pellatra.android.PellatraZirconiaModule;

public class MainActivity extends PellatraActivity 
{
	/**
	 * Stays true until onSplashFinished; while it is true, onKeyDown finishes the activity instead
	 * of passing keys on.
	 */
	private boolean introPending = true;
	/**
	 * Both store flags choose the event logged in onStart; samsungStore also gates the Zirconia
	 * module in onCreate.
	 */
	private boolean samsungStore = false;
	private boolean nazaraStore = false;

	/**
	 * Gates InfinitAPI setup, and comes first in the onStart event chain, ahead of every other
	 * flag.
	 */
	private boolean zenriTraEnabled = false;
	private boolean pocketChangeEnabled = false;

	private boolean licenseCheckEnabled = false;

	/**
	 * When every earlier flag in onStart is false, this flag picks "Market Free" (true) or "Market
	 * Paid" (false).
	 */
	private boolean advertsEnabled = true;

	// Placeholder; supply the application's own 20-byte salt.
	private static final byte[] salt = new byte[] {(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};

    static
    {
        // The static block runs once, when the class loads and before any instance exists, so the
        // library is loaded before onCreate; the platform looks for libaswitch.so and throws
        // UnsatisfiedLinkError if it is absent.
        System.loadLibrary("aswitch");
    }

    @Override
    public final void onSplashFinished()
    {
    	// The flag is cleared before the view swap so that later key presses reach the base
    	// handler; contentView is not declared here, so it comes from the superclass.
    	introPending = false;
    	setContentView(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(licenseCheckEnabled)
        	setContentView(R.layout.main);

    	try
    	{
    		// permitAll lifts StrictMode thread checks, such as disk or network on the main
    		// thread; catching Throwable covers platforms without StrictMode, where the class
    		// cannot be resolved.
    		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    	}
    	catch(Throwable e) 
    	{
            Log.v("StrictMode"," - Is not available.");
    	}

    	if(zenriTraEnabled)
    	{
	    	// The static game ID and key are set before the InfinitAPI object is built, and the
	    	// ZenriTra module is initialised after it.
	    	InfinitAPI.setGameId("YOUR_INFINIT_GAME_ID");
	    	InfinitAPI.setApiKey("YOUR_INFINIT_API_KEY");
	    	new InfinitAPI(this);

	    	PellatraZenriTraModule.getInstance().initialise(this);
    	}

    	// The loader is built with the asset name and its reference is then dropped, so it does
    	// its work during construction.
    	new PellatraRamPakLoaderModule(this, "switch.midi");
    	PellatraSaveDataUtilityModule.getInstance().initialise(this);
    	PellatraEmailUtilityModule.getInstance().initialise(this);

    	//Initialise flurry
    	PellatraFlurryModule.getInstance().initialise(this, "YOUR_FLURRY_API_KEY");

    	// The activity module starts after the common modules and before any flag-gated optional
    	// module.
    	PellatraActivityModule.getInstance().initialise(this);

        if(pocketChangeEnabled)
        {
        	Log.i("SWITCH", "Initialising PocketChange module.");
        	PellatraPocketChangeModule.getInstance().initialise(this, "YOUR_POCKETCHANGE_APP_KEY", true);
        }

        if(advertsEnabled)
        {
            Log.i("SWITCH", "Initialising Adverts.");
            PellatraAdMobModule.getInstance().initialise(this, "YOUR_ADMOB_PUBLISHER_ID");
        }

        if(samsungStore)
        {
            Log.i("SWITCH", "Initialising Zirconia Licence Manager.");
        	PellatraZirconiaModule.getInstance().initialise(this);
        }

        if(licenseCheckEnabled)
        {
            Log.i("SWITCH", "Initialising License check module.");
        	PellatraLicenseCheckModule.getInstance().initialise(this, "YOUR_LICENSE_PUBLIC_KEY", salt);
        }
    }

    /**
     * @see Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // The framework's id is passed unchanged to the license module; with the check off, no
        // dialog is built for any id.
        return this.licenseCheckEnabled == true ? PellatraLicenseCheckModule.getInstance().createDialog(id) : null;
    }

    @Override
    public void onDestroy()
    {
    	super.onDestroy();

        // Teardown mirrors onCreate: the module is destroyed only when it was initialised there.
        if(this.licenseCheckEnabled)
        	PellatraLicenseCheckModule.getInstance().destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(!introPending)
    	{
    		return super.onKeyDown(keyCode, event);
    	}

    	// During the splash, any key finishes the activity, and returning true consumes it; for
    	// example, Back pressed before onSplashFinished closes the app.
    	finish();
    	return true;
    }

    @Override
    public void onPause()
    {
    	super.onPause();
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    }

	@Override
	public void onStart()
	{
		super.onStart();

    	// Each start here is paired with the end in onStop, one session per visible period.
    	PellatraFlurryModule.getInstance().startFlurrySession();

    	// Only the first true flag logs. With the defaults, just advertsEnabled is true, so
    	// "Market Free" is logged. PocketChange start runs only on its own branch, so it is
    	// skipped if an earlier flag is also true.
    	if(zenriTraEnabled)
			PellatraFlurryModule.getInstance().logEvent("ZenriTra");
    	else if(samsungStore)
			PellatraFlurryModule.getInstance().logEvent("Samsung");
    	else if(nazaraStore)
			PellatraFlurryModule.getInstance().logEvent("Nazara");
    	else if(pocketChangeEnabled)
    	{
        	PellatraPocketChangeModule.getInstance().start();
			PellatraFlurryModule.getInstance().logEvent("Pocket Change");
    	}
    	else if(advertsEnabled)
			PellatraFlurryModule.getInstance().logEvent("Market Free");
    	else
			PellatraFlurryModule.getInstance().logEvent("Market Paid");
	}

	@Override
	public void onStop()
	{
		super.onStop();

    	PellatraFlurryModule.getInstance().endFlurrySession();
	}
}
