/*
 * Names the library's survey drawables by copying their ids from the app's generated R class. The
 * values are build-assigned resource ids, not image data, and may change between builds, so they
 * should not be persisted.
 */
package com.talrora;

import com.playboxgames.pbswitch.R;

/**
 * The drawable resources ImageAssets decodes when an image is not bundled on the class path.
 */
public final class ResourceIds {
	/**
	 * Arrow, indicator and present-indicator drawables come in LEFT and RIGHT forms, matching the
	 * left and right corners IndicatorPosition allows.
	 */
	public static final int ARROW_LEFT = R.drawable.survey_arrow_left;
	public static final int ARROW_RIGHT = R.drawable.survey_arrow_right;
	public static final int CLOSE_BUTTON = R.drawable.survey_close_btn;
	/**
	 * A _PRESSED constant names a separate drawable from the one above it; both must exist in the
	 * resources, or the R reference fails to compile.
	 */
	public static final int CLOSE_BUTTON_PRESSED = R.drawable.survey_close_btn_pressed;
	public static final int HEAD_LOGO = R.drawable.survey_head_logo;
	public static final int INDICATOR_LEFT = R.drawable.survey_indic_left;
	public static final int INDICATOR_LEFT_PRESSED = R.drawable.survey_indic_left_pres;
	public static final int INDICATOR_RIGHT = R.drawable.survey_indic_right;
	public static final int INDICATOR_RIGHT_PRESSED = R.drawable.survey_indic_right_pres;
	public static final int INFO = R.drawable.survey_info;
	public static final int PRESENT_INDICATOR_LEFT = R.drawable.survey_present_indicator_left;
	public static final int PRESENT_INDICATOR_LEFT_PRESSED = R.drawable.survey_present_indicator_left_pres;
	public static final int PRESENT_INDICATOR_RIGHT = R.drawable.survey_present_indicator_right;
	public static final int PRESENT_INDICATOR_RIGHT_PRESSED = R.drawable.survey_present_indicator_right_pres;
	public static final int THANK1 = R.drawable.survey_thank1;
	public static final int TICK = R.drawable.survey_tick;
	public static final int BULLET = R.drawable.survey_bullet;
	public static final int SHOW_ARROW = R.drawable.survey_show_arrow;
	public static final int ARROW_THANK = R.drawable.survey_arrow_thank;
}
