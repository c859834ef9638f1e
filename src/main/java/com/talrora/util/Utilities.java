package com.talrora.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.talrora.types.IndicatorPosition;

/**
 * Unit conversions, stored values, the device id and the panel's animation.
 */
public final class Utilities {

	/**
	 * The survey API's address for a path: the base comes from the system property "talrora.api",
	 * whose default is the public API host.
	 */
	public static String apiUrl(String path) {
		return System.getProperty("talrora.api", "https://ws.survey-api.example") + path;
	}

	public static float convertDpToPixel(float dp, Context context) {
		return BitmapHasher.dpToPx(dp, context);
	}

	/** Pixels to density-independent pixels, rounded down. */
	public static int convertPixelToDp(int px, Context context) {
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}

	/** The device's Android id, which the API knows the device by. */
	public static String getDeviceId(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getStoredValue(Context context, String key) {
		return BitmapHasher.getPreference(context, key);
	}

	/**
	 * Slides the view in from the side its indicator is on when in is true, or back out to that
	 * side when it is false.
	 */
	public static void slideIn(View view, IndicatorPosition position, boolean in) {
		float side = (position == IndicatorPosition.TOP_LEFT || position == IndicatorPosition.BOTTOM_LEFT) ? -1f : 1f;
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, in ? side : 0f,
				Animation.RELATIVE_TO_SELF, in ? 0f : side, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
		anim.setDuration(500);
		view.startAnimation(anim);
	}

	/** An active view is enabled and takes taps. */
	public static void setViewActive(View view, boolean active) {
		view.setEnabled(active);
		view.setClickable(active);
	}
}
