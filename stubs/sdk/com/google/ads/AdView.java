/*
 * Stand-in for the AdMob SDK's banner, as ad services are not rebuilt here. It fetches no advert:
 * a loaded banner is a plain coloured bar naming the publisher id it would show adverts for.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView
{
	private final String publisherId;

	public AdView(Activity activity, AdSize size, String publisherId)
	{
		super(activity);
		this.publisherId = publisherId;
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest request)
	{
		setBackgroundColor(Color.rgb(255, 220, 0));
		setTextColor(Color.BLACK);
		setText("Advert for " + publisherId);
		Log.i("AdView", "banner loaded for " + publisherId);
	}
}
