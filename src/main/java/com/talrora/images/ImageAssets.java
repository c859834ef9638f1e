/*
 * Loads the bitmaps for the survey screens. Each getter passes a classpath path, a fallback
 * resource id and a scaling flag to one shared decoder. The decoder uses an image found by the
 * class loader when there is one, otherwise the app's own resource, and yields null when decoding
 * fails. Several getters decode unscaled and compare a hash of the result against a fixed expected
 * value, logging a warning and returning null on mismatch. Callers must therefore handle null from
 * every getter, and toDrawable can wrap any result.
 */
package com.talrora.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.talrora.ResourceIds;
import com.talrora.util.BitmapHasher;
import com.talrora.common.ClassResources;

import java.io.InputStream;
import java.net.URL;

public final class ImageAssets {

	/**
	 * The plain getters like this one decode with density scaling on and skip the hash check, so
	 * whatever image is found is returned as is.
	 */
	public static Bitmap getArrowLeft(Context context) {
		return decodeBitmap(context, "images/pollfish_arrow_left.png", ResourceIds.ARROW_LEFT, true);
	}

	// Uses the image bundled on the class path if present, otherwise the app resource.
	private static Bitmap decodeBitmap(Context context, String pathName, int resourceId, boolean inScaled) {
		Bitmap bitmap = null;
		// The lookup goes through the class loader of ClassResources, so a file packed in the
		// library's jar under this path is found before the resource id is ever consulted.
		URL url = ClassResources.class.getClassLoader().getResource(pathName);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled true, BitmapFactory scales the image to the screen density; with false,
		// the bitmap keeps the file's own pixel size on every device.
		options.inScaled = inScaled;

		// Fallback path: decodeResource returns null rather than throwing when the resource cannot
		// be decoded, so bitmap may still be null here.
		if(url == null){
			bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		}else{
			// Any failure while opening or decoding the stream is printed and swallowed, leaving
			// bitmap null instead of propagating to the caller.
			try {
				InputStream is = url.openStream();
				bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null here means either a failed decode or an exception above; the getters treat both the
		// same way.
		return bitmap;
	}


	/**
	 * Passing the context's Resources lets the drawable take the display density from them.
	 */
	public static Drawable toDrawable(Context context, Bitmap bitmap){
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Bitmap getArrowRight(Context context) {
		return decodeBitmap(context, "images/pollfish_arrow_right.png", ResourceIds.ARROW_RIGHT, true);
	}

	public static Bitmap getCloseButton(Context context) {
		return decodeBitmap(context, "images/pollfish_close_btn.png", ResourceIds.CLOSE_BUTTON, true);
	}

	public static Bitmap getCloseButtonPressed(Context context) {
		return decodeBitmap(context, "images/pollfish_close_btn_pressed.png", ResourceIds.CLOSE_BUTTON_PRESSED, true);
	}



	/**
	 * Hash-checked getter: the result is null when decoding fails or when the decoded pixels do
	 * not hash to the expected constant.
	 */
	public static Bitmap getHeadLogo(Context context) {


		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		// Decoded without density scaling, so the bitmap handed to the hasher has the same size on
		// every screen and one expected value can apply everywhere.
		decodeBitmap = decodeBitmap(context, "images/pollfish_head_logo.png", ResourceIds.HEAD_LOGO, false);


		// A null bitmap skips the check; the method then returns null through the else branch
		// anyway.
		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "head_logo");
			// The second argument to hash is a per-image key, and the constant is the value this
			// image is expected to produce; any other result rejects the bitmap.
			if (hashBtmp != 473414960) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		// The flag is set only on a hash mismatch, so a decoded bitmap that passes the check is
		// returned unchanged.
		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	/**
	 * Follows the same decode, hash and reject steps as getHeadLogo, with its own key and expected
	 * value.
	 */
	public static Bitmap getIndicatorLeft(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_indic_left.png", ResourceIds.INDICATOR_LEFT, false);


		if(decodeBitmap != null) {

			int hashBtmp = BitmapHasher.hash(decodeBitmap, "indic_left");
			if (hashBtmp != -1260632512) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	/**
	 * The pressed variant is checked separately from the normal indicator, so each of the two
	 * images needs its own matching hash.
	 */
	public static Bitmap getIndicatorLeftPressed(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_indic_left_pres.png", ResourceIds.INDICATOR_LEFT_PRESSED, false);


		if(decodeBitmap != null) {

			int hashBtmp = BitmapHasher.hash(decodeBitmap, "indic_left_pres");
			if (hashBtmp != -628818737) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	public static Bitmap getIndicatorRight(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_indic_right.png", ResourceIds.INDICATOR_RIGHT, false);


		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "indic_right");
			if (hashBtmp != -419241213) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}


	public static Bitmap getIndicatorRightPressed(Context context) {

		boolean shouldNotDecode = false;


		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_indic_right_pres.png", ResourceIds.INDICATOR_RIGHT_PRESSED, false);

		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "indic_right_pres");
			if (hashBtmp != -1864310292) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	/**
	 * Like the arrow and close images, the info icon is density-scaled and returned without any
	 * hash check.
	 */
	public static Bitmap getInfoIcon(Context context) {
		return decodeBitmap(context, "images/pollfish_info.png", ResourceIds.INFO, true);
	}

	/**
	 * Same unscaled decode and hash comparison as the indicator getters; a mismatch logs a warning
	 * and yields null.
	 */
	public static Bitmap getPresentIndicatorLeft(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_present_indicator_left.png", ResourceIds.PRESENT_INDICATOR_LEFT, false);

		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "present_indicator_left");
			if (hashBtmp != 1444706990) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}

		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}


	public static Bitmap getPresentIndicatorLeftPressed(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_present_indicator_left_pres.png", ResourceIds.PRESENT_INDICATOR_LEFT_PRESSED, false);

		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "present_indicator_left_pres");
			if (hashBtmp != 2029673761) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}

		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}


	public static Bitmap getPresentIndicatorRight(Context context) {

		boolean shouldNotDecode = false;


		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_present_indicator_right.png", ResourceIds.PRESENT_INDICATOR_RIGHT, false);

		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "present_indicator_right");
			if (hashBtmp != 1841904725) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}

		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	public static Bitmap getPresentIndicatorRightPressed(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_present_indicator_right_pres.png", ResourceIds.PRESENT_INDICATOR_RIGHT_PRESSED, false);

		if(decodeBitmap != null) {

			int hashBtmp = BitmapHasher.hash(decodeBitmap, "present_indicator_right_pres");
			if (hashBtmp != -1055421478) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}

		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	/**
	 * The thank icon is the last hash-checked image and is rejected on mismatch like the others.
	 */
	public static Bitmap getThankIcon(Context context) {

		boolean shouldNotDecode = false;

		Bitmap decodeBitmap = null;
		decodeBitmap = decodeBitmap(context, "images/pollfish_thank1.png", ResourceIds.THANK1, false);

		if(decodeBitmap != null) {
			int hashBtmp = BitmapHasher.hash(decodeBitmap, "thank1");
			if (hashBtmp != 1672804148) {
				shouldNotDecode = true;
				Log.w("Pollfish", "You should not change the images of the library");
			}
		}


		if(shouldNotDecode){
			return null;
		} else {
			return decodeBitmap;
		}
	}

	/**
	 * Unchecked, density-scaled decode; the result may still be null if neither source decodes.
	 */
	public static Bitmap getTickIcon(Context context) {
		return decodeBitmap(context, "images/pollfish_tick.png", ResourceIds.TICK, true);
	}

	public static Bitmap getBulletIcon(Context context) {
		return decodeBitmap(context, "images/pollfish_bullet.png", ResourceIds.BULLET, true);
	}

	public static Bitmap getShowArrow(Context context) {
		return decodeBitmap(context, "images/pollfish_show_arrow.png", ResourceIds.SHOW_ARROW, true);
	}

	/**
	 * The thank-screen arrow is decoded with scaling and, unlike the thank icon, is not
	 * hash-checked.
	 */
	public static Bitmap getArrowThank(Context context) {
		return decodeBitmap(context, "images/pollfish_arrow_thank.png", ResourceIds.ARROW_THANK, true);
	}
}
