package uk.co.pellatra.android;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Shows an advert banner at the foot of the game view.
 */
public class PellatraAdMobModule
{
	private static final PellatraAdMobModule instance = new PellatraAdMobModule();

	public static PellatraAdMobModule getInstance()
	{
		return instance;
	}

	/**
	 * @param activity the game's PellatraActivity, whose game view takes the banner
	 */
	public void initialise(Activity activity, String publisherId)
	{
		AdView adView = new AdView(activity, AdSize.BANNER, publisherId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		((ViewGroup) ((PellatraActivity) activity).contentView).addView(adView, params);
		adView.loadAd(new AdRequest());
	}
}
