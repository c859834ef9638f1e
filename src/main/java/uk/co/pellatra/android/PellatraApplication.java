package uk.co.pellatra.android;

import android.app.Application;

/**
 * The base of the game's application. The framework's application-wide work is done by
 * PellatraApplicationModule, which the game's application initialises.
 */
public class PellatraApplication extends Application
{
}
