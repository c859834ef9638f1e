package com.talrora.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.talrora.network.RegisterTask;
import com.talrora.overlay.SurveyOverlay;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Image hashing, stored preferences, string splitting and the register request.
 */
public final class BitmapHasher {

	/** The preferences file that holds the API key and the answer queue. */
	private static final String PREFERENCES = "talrora";

	/**
	 * A hash of the bitmap's pixels, so that a changed image gives another value. The name only
	 * labels the image.
	 */
	public static int hash(Bitmap bitmap, String name) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return Arrays.hashCode(pixels);
	}

	public static float dpToPx(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** The stored value, or null when none is stored. */
	public static String getPreference(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void savePreference(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Splits at each occurrence of the separator, taken literally rather than as a pattern. */
	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}

	/**
	 * Asks the survey API for work in the background and loads what it answers, a survey or an
	 * award, into the overlay. An empty answer loads nothing.
	 */
	public static void sendRegister(Activity activity, SurveyOverlay overlay, boolean debug) {
		new RegisterTask(activity, overlay, debug).execute();
	}
}
