/*
 * Transparent full-size layer over an activity that hosts a survey or award offer: a corner
 * indicator button, a backdrop, a SurveyPanel and an optional edu view. loadSurvey must run first,
 * after setListener; it wraps the data, adds the children hidden, then reports to the
 * OverlayListener. onSurveyReady later picks what to show first from the intrusion type. The state
 * field records which of indicator, panel or edu is up, and the show and hide methods, together
 * with the posted runnables and listeners in this package, move it between them. The static flags
 * are shared by every instance.
 */
package com.talrora.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talrora.images.ImageAssets;
import com.talrora.listeners.InputFocusListener;
import com.talrora.listeners.OverlayListener;
import com.talrora.listeners.PanelCloseListener;
import com.talrora.listeners.SurveyClosedListener;
import com.talrora.listeners.SurveyCompletedListener;
import com.talrora.listeners.SurveyOpenedListener;
import com.talrora.listeners.SurveyReceivedListener;
import com.talrora.model.AwardInfo;
import com.talrora.model.ChoiceConfig;
import com.talrora.model.Survey;
import com.talrora.model.SurveyData;
import com.talrora.network.SurveyViewedTask;
import com.talrora.types.ImageType;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.IntrusionType;
import com.talrora.types.OverlayState;
import com.talrora.types.SurveyDataType;
import com.talrora.util.Utilities;
import com.talrora.views.EduViewBuilder;
import com.talrora.views.SurveyPanel;

import java.util.HashMap;

public final class SurveyOverlay extends RelativeLayout implements DialogInterface.OnDismissListener,
	PanelCloseListener, InputFocusListener, SurveyCompletedListener {
	/**
	 * Corner of the indicator; it also picks the side the panel aligns to, the slide direction and
	 * which built-in images load.
	 */
	private IndicatorPosition position;
	Activity activity;
	Button indicatorButton;
	/**
	 * Set by loadSurvey from a Survey or AwardInfo; onDismiss sets it back to null for a survey
	 * whose status is 0.
	 */
	SurveyData surveyData;
	SurveyPanel panel;
	/**
	 * Full-size layer under the panel and edu view; its click listener is swapped to match
	 * whatever is showing.
	 */
	RelativeLayout backdrop;

	/**
	 * Static, so it affects every overlay; when false, closing the panel or edu view does not
	 * bring the indicator or panel back.
	 */
	static boolean eduEnabled = true;

	public static boolean inWorkingMode = false;
	public static boolean hasSentRegister = false;

	public static String registrationFlag = "false";
	public static String activeFlag = "false";

	View eduView = null;
	/**
	 * Distance in dp of the indicator from its top or bottom edge; loadSurvey converts it to
	 * pixels for the margin.
	 */
	int offsetDp = 0;
	/**
	 * True between showEdu and hideEdu; onKeyDown checks it before the panel.
	 */
	boolean eduShowing = false;
	/**
	 * Set by the completed callback; once true, onSurveyReady shows nothing.
	 */
	boolean surveyCompleted = false;
	/**
	 * From loadSurvey; passed to the panel and sent with each viewed event in showPanel.
	 */
	boolean allowCancel = true;
	/**
	 * Intrusion type of the loaded data; it decides what onSurveyReady shows first and whether
	 * taps close an edu view.
	 */
	IntrusionType eduType;
	ChoiceConfig theme;
	/**
	 * OS release string, compared with 4.1.2 to choose a fade instead of a slide.
	 */
	String androidVersion = "";

	/**
	 * These callbacks are set only when the host activity implements the matching interface;
	 * otherwise they stay null and are skipped.
	 */
	SurveyOpenedListener openedCallback = null;
	SurveyClosedListener closedCallback = null;
	SurveyReceivedListener receivedCallback = null;

	/**
	 * Which element the overlay treats as up; clearState and onSurveyReady branch on it.
	 */
	OverlayState state;

	/**
	 * Must be set through setListener before loadSurvey, which calls onOverlayLoaded on it at the
	 * end.
	 */
	OverlayListener listener;
	/**
	 * Top of the visible display frame in pixels, stored in loadSurvey and added to the top margin
	 * of a top-corner indicator.
	 */
	int statusBarHeight = 0;

	/**
	 * Only stores settings and creates the button and backdrop; nothing is added to the layout
	 * until loadSurvey.
	 */
	public SurveyOverlay(Activity theActivity, Context context, IndicatorPosition theIndicatorPosition,
			int theOffsetDp) {
		super(context);
		activity = theActivity;

		position = theIndicatorPosition;
		offsetDp = theOffsetDp;
		this.setBackgroundColor(Color.TRANSPARENT);

		indicatorButton = new Button(context);

		backdrop = new RelativeLayout(theActivity);
		backdrop.setClickable(false);
		state = OverlayState.NOTHING;
		surveyCompleted = false;

		// The cast throws ClassCastException when the activity lacks the interface, and the catch
		// leaves the callback null.
		try {
			openedCallback = (SurveyOpenedListener) theActivity;
		} catch (Exception e) {
		}

		try {
			closedCallback = (SurveyClosedListener) theActivity;
		} catch (Exception e) {
		}

		try {
			receivedCallback = (SurveyReceivedListener) theActivity;
		} catch (Exception e) {
		}

		try {
			androidVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
	}

	/**
	 * Static, so the change also reaches overlays that are already loaded.
	 */
	public static void setEduEnabled(boolean bool) {
		eduEnabled = bool;
	}

	public static void setInWorkingMode(boolean inWorkingMode) {
		SurveyOverlay.inWorkingMode = inWorkingMode;
	}

	public static void setHasSentRegister(boolean hasSentRegister) {
		SurveyOverlay.hasSentRegister = hasSentRegister;
	}

	public static boolean isInWorkingMode() {
		return inWorkingMode;
	}

	public static boolean isHasSentRegister() {
		return hasSentRegister;
	}

	/**
	 * Closes whatever is up through its own close path, then forces NOTHING whatever state that
	 * path left.
	 */
	public final void clearState() {
		if (state != OverlayState.NOTHING) {
			if (state == OverlayState.INDICATOR) {
				hideIndicator();
			} else if (state == OverlayState.PANEL) {
				// The panel is closed with true here, the same flag an in-progress survey gets
				// from a tap or the back key.
				panel.close(true);
			} else if (state == OverlayState.EDU) {
				hideEdu();
			}
		}

		state = OverlayState.NOTHING;
	}

	/**
	 * delay is in milliseconds and used only as the slide's start offset; the fade path ignores
	 * it. The state becomes INDICATOR and the button visible at once, but the click handler is
	 * installed only through a posted runnable.
	 */
	public final void showIndicator(int delay) {
		invalidate();

		TranslateAnimation anim = null;

		state = OverlayState.INDICATOR;
		indicatorButton.setVisibility(View.VISIBLE);

		boolean useAlphaAnim = false;

		try {
			// isHardwareAccelerated is missing on old API levels, and the NoSuchMethodError catch
			// treats that as not accelerated.
			useAlphaAnim = indicatorButton.isHardwareAccelerated();
		} catch (NoSuchMethodError e) {
		}

		// The fade is used only on a view that is not accelerated when the release string equals
		// 4.1.2; every other case slides.
		if (!useAlphaAnim && (androidVersion.equalsIgnoreCase("4.1.2"))) {
			// USE ALPHA: fade in from invisible to fully visible
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(1500);

			indicatorButton.startAnimation(alpha);

			new Handler().post(new ButtonSetupRunnable(this));
		} else {
			// The slide starts two button widths beyond the screen edge. For example, a 100 px
			// button on the right starts at an x offset of +200 and moves to 0. The width is 0 if
			// the button has not been laid out yet.
			int indicatorHorizontalWidth = 1;

			if (indicatorButton != null) {
				indicatorHorizontalWidth = indicatorButton.getWidth();
			}

			if (indicatorButton != null) {
				// USE SLIDING in from the indicator's side
				if (position == IndicatorPosition.TOP_LEFT) {
					anim = new TranslateAnimation(-(2 * indicatorHorizontalWidth), 0, 0, 0);
				} else if (position == IndicatorPosition.BOTTOM_LEFT) {
					anim = new TranslateAnimation(-(2 * indicatorHorizontalWidth), 0, 0, 0);
				} else if (position == IndicatorPosition.TOP_RIGHT) {
					anim = new TranslateAnimation((2 * indicatorHorizontalWidth), 0, 0, 0);
				} else if (position == IndicatorPosition.BOTTOM_RIGHT) {
					anim = new TranslateAnimation((2 * indicatorHorizontalWidth), 0, 0, 0);
				} else {
					// Any other position slides in from the left, like the left corners.
					anim = new TranslateAnimation(-(2 * indicatorHorizontalWidth), 0, 0, 0);
				}

				anim.setDuration(1500);
				// With a start offset, such as the 1000 ms from onPanelClosed, the movement begins
				// that long after this call.
				anim.setStartOffset(delay);
				indicatorButton.startAnimation(anim);
			}

			// The listener is attached after startAnimation; the animation runs on later frames,
			// where its end callback installs the click handler.
			anim.setAnimationListener(new IndicatorAnimationListener(this));
		}
	}

	public final void setListener(OverlayListener theListener) {
		listener = theListener;
	}

	/**
	 * Builds the whole view tree for one survey or award. A null argument skips all setup but
	 * still calls onOverlayLoaded. The children are added in the order backdrop, panel, edu view,
	 * indicator, so later ones draw on top.
	 */
	@SuppressWarnings({ "deprecation", "null" })
	public final void loadSurvey(Object surveyOrAwardData, boolean theAllowCancel) {
		allowCancel = theAllowCancel;
		state = OverlayState.NOTHING;
		int defaultWidthDp = 0;
		int defaultHeightDp = 0;

		if (surveyOrAwardData != null) {

			if (receivedCallback != null) {
				receivedCallback.onPollfishSurveyReceived();
			}

			if (surveyOrAwardData instanceof AwardInfo) {
				surveyData = new SurveyData(surveyOrAwardData, SurveyDataType.AWARD);
			} else if (surveyOrAwardData instanceof Survey) {
				surveyData = new SurveyData(surveyOrAwardData, SurveyDataType.SURVEY);
			}

			/**
			 * PANEL SETUP
			 */

			// Instantiate the Panel
			panel = new SurveyPanel(activity, position, surveyData, this, allowCancel);

			panel.setVisibility(View.INVISIBLE);
			panel.setVisibility(View.GONE);
			// Deferred with post, so prepare runs on a later UI pass, after the addView calls
			// further down in this method.
			panel.post(new PanelPostRunnable(this));

			// Dimmed backdrop behind the panel
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			backdrop.setBackgroundColor(Color.parseColor("#55000000"));
			backdrop.setVisibility(View.INVISIBLE);
			backdrop.setVisibility(View.GONE);
			// Added first, so the panel, edu view and indicator added later draw above it.
			addView(backdrop, params);

			// Panel params, aligned to the indicator's side
			LayoutParams togglerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.TOP_LEFT) {
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			boolean rule = false;
			// Height based on screen size
			View parent = (View) this.getParent();
			int parentHeight = 0;

			int height = 0;

			if (parent != null) {
				parentHeight = parent.getHeight();

				height = parentHeight;
				Rect rect = new Rect();
				Window win = activity.getWindow();
				win.getDecorView().getWindowVisibleDisplayFrame(rect);

				// rect.top is the height taken above the visible frame by the status bar.
				int statusBarHeight = rect.top;

				// The status bar is subtracted only when the visible frame is shorter than the
				// parent. For example, a parent of 1920 with a bar of 75 gives 1845.
				if (rect.height() < parent.getHeight()) {
					height = parent.getHeight() - statusBarHeight;
				}

				// Thresholds are in pixels. On xlarge screens a height above 500 centers the
				// panel; elsewhere the height must exceed 1000, or the panel is pinned to the
				// bottom. For example, a height of 800 centers on xlarge but bottom-aligns
				// elsewhere.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

					if (height > 500) {
						rule = true;
					}

					if (rule) {
						togglerParams.addRule(RelativeLayout.CENTER_VERTICAL);
					} else {
						togglerParams.addRule(RelativeLayout.ALIGN_BOTTOM);
						togglerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}
				} else {
					if (height > 1000) {
						rule = true;
					}

					if (rule) {
						togglerParams.addRule(RelativeLayout.CENTER_VERTICAL);
					} else {
						togglerParams.addRule(RelativeLayout.ALIGN_BOTTOM);
						togglerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}
				}
			}

			// Every branch below assigns a new LayoutParams to togglerParams before adding rules,
			// so the panel's params added here stay untouched.
			addView(panel, togglerParams);

			// EDU SETUP
			if (surveyData.getType() == SurveyDataType.AWARD) {
				eduType = surveyData.getAward().getIntrusionType();
			} else {
				eduType = surveyData.getSurvey().getIntrusionType();
			}

			// The edu view is built now only for the edu kinds, centered at 250 dp wide, and kept
			// GONE until showEdu.
			if (eduType == IntrusionType.SHOW_EDU || eduType == IntrusionType.SHOW_EDU_SLIDE) {
				EduViewBuilder component = new EduViewBuilder(this);
				eduView = component.build(activity.getApplicationContext());

				LayoutParams eduParams = new LayoutParams(
						(int) Utilities.convertDpToPixel(250f, activity.getApplicationContext()),
						LayoutParams.WRAP_CONTENT);

				eduParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				addView(eduView, eduParams);

				eduView.setVisibility(View.INVISIBLE);
				eduView.setVisibility(View.GONE);
			}

			// INDICATOR SETUP
			Drawable regularResource = null;
			Drawable disabledResource = null;
			boolean usedDefault = false;

			Context c = this.getContext();

			HashMap<ImageType, Bitmap> imageBitmaps = null;

			if (surveyData.getType() == SurveyDataType.AWARD) {
				theme = surveyData.getAward().getTheme();
				imageBitmaps = surveyData.getAward().getImageBitmaps();
			} else {
				theme = surveyData.getSurvey().getTheme();
				imageBitmaps = surveyData.getSurvey().getImageBitmaps();
			}

			if (surveyData.getType() == SurveyDataType.SURVEY) {
				// SURVEY

				if ((theme.isCustomIndicator()) && (imageBitmaps.get(ImageType.INDICATOR) != null)) {
					Bitmap indicatorBtmp = imageBitmaps.get(ImageType.INDICATOR);

					// Half the bitmap's pixel size goes through convertPixelToDp, and the result
					// is used as the button's layout width and height.
					defaultWidthDp = Utilities.convertPixelToDp((indicatorBtmp.getWidth()) / 2, c);
					defaultHeightDp = Utilities.convertPixelToDp((indicatorBtmp.getHeight()) / 2, c);
					togglerParams = new LayoutParams(defaultWidthDp, defaultHeightDp);

					try {
						// Both states use the same bitmap, so a custom indicator has no separate
						// pressed look; if this throws, the code falls back to the built-in
						// images.
						disabledResource = new BitmapDrawable(getResources(), indicatorBtmp);
						regularResource = new BitmapDrawable(getResources(), indicatorBtmp);
					} catch (Exception e) {
						usedDefault = true;
					}
				} else {
					usedDefault = true;
				}

				if (usedDefault) {
					// Built-in size of 48 by 45, passed through convertPixelToDp like the custom
					// size.
					defaultWidthDp = 48;
					defaultHeightDp = 45;

					defaultWidthDp = Utilities.convertPixelToDp(defaultWidthDp, activity.getApplicationContext());
					defaultHeightDp = Utilities.convertPixelToDp(defaultHeightDp, activity.getApplicationContext());

					togglerParams = new LayoutParams(defaultWidthDp, defaultHeightDp);

					// Left corners use left-facing images and all other positions right-facing
					// ones; the pressed image serves both the pressed and focused states.
					if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.TOP_LEFT) {
						regularResource = ImageAssets.toDrawable(c,
								ImageAssets.getIndicatorLeft(c));
						disabledResource = ImageAssets.toDrawable(c,
								ImageAssets.getIndicatorLeftPressed(c));
					} else {
						regularResource = ImageAssets.toDrawable(c,
								ImageAssets.getIndicatorRight(c));
						disabledResource = ImageAssets.toDrawable(c,
								ImageAssets.getIndicatorRightPressed(c));
					}
				}
			} else {
				// AWARD

				if ((theme.isCustomWonIndicator()) && (imageBitmaps.get(ImageType.YOUWON) != null)) {
					// The award branch mirrors the survey one, using the YOUWON bitmap when the
					// theme enables a custom won indicator.
					Bitmap indicatorBtmp = imageBitmaps.get(ImageType.YOUWON);

					defaultWidthDp = Utilities.convertPixelToDp((indicatorBtmp.getWidth()) / 2, c);
					defaultHeightDp = Utilities.convertPixelToDp((indicatorBtmp.getHeight()) / 2, c);

					togglerParams = new LayoutParams(defaultWidthDp, defaultHeightDp);

					try {
						disabledResource = new BitmapDrawable(getResources(), indicatorBtmp);
						regularResource = new BitmapDrawable(getResources(), indicatorBtmp);
					} catch (Exception e) {
						usedDefault = true;
					}
				} else {
					usedDefault = true;
				}

				if (usedDefault) {
					defaultWidthDp = 48;
					defaultHeightDp = 45;

					defaultWidthDp = Utilities.convertPixelToDp(defaultWidthDp, activity.getApplicationContext());
					defaultHeightDp = Utilities.convertPixelToDp(defaultHeightDp, activity.getApplicationContext());

					togglerParams = new LayoutParams(defaultWidthDp, defaultHeightDp);

					if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.TOP_LEFT) {

						regularResource = ImageAssets
								.toDrawable(c, ImageAssets.getPresentIndicatorLeft(c));
						disabledResource = ImageAssets.toDrawable(c,
								ImageAssets.getPresentIndicatorLeftPressed(c));
					} else {
						regularResource = ImageAssets
								.toDrawable(c, ImageAssets.getPresentIndicatorRight(c));
						disabledResource = ImageAssets.toDrawable(c,
								ImageAssets.getPresentIndicatorRightPressed(c));
					}
				}
			}

			// Vertical alignment
			if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.BOTTOM_RIGHT) {
				// Only the four corners get a vertical rule; with any other position the indicator
				// sits at the top, the RelativeLayout default.
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else if (position == IndicatorPosition.TOP_RIGHT || position == IndicatorPosition.TOP_LEFT) {
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			}

			if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.TOP_LEFT) {
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				togglerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			// StateListDrawable picks the first entry that matches, so the empty state set must
			// come last as the fallback.
			StateListDrawable states = new StateListDrawable();

			states.addState(new int[] { android.R.attr.state_pressed }, disabledResource);
			states.addState(new int[] { android.R.attr.state_focused }, disabledResource);
			states.addState(new int[] {}, regularResource);

			// setBackground exists only from API 16; older runtimes throw NoSuchMethodError and
			// use the deprecated setter instead.
			try {
				indicatorButton.setBackground(states);
			} catch (NoSuchMethodError e) {
				indicatorButton.setBackgroundDrawable(states);
			}

			// Read again to store in the field; if anything throws, the field keeps its earlier
			// value, 0 at first.
			try {
				Rect rect = new Rect();
				Window win = activity.getWindow();
				win.getDecorView().getWindowVisibleDisplayFrame(rect);

				int statusBarHeight = rect.top;

				this.statusBarHeight = statusBarHeight;
			} catch (Exception e) {
			}

			// Offset from the screen edge
			if (position == IndicatorPosition.BOTTOM_LEFT || position == IndicatorPosition.BOTTOM_RIGHT) {
				// Bottom corners get a bottom margin of offsetDp in pixels. Top corners also add
				// the status bar, so 10 dp at density 2 with a 50 px bar gives a 70 px top margin.
				togglerParams.setMargins(0, 0, 0,
						(int) Utilities.convertDpToPixel(offsetDp, activity.getApplicationContext()));
			} else if (position == IndicatorPosition.TOP_RIGHT || position == IndicatorPosition.TOP_LEFT) {

				togglerParams.setMargins(0, (int) Utilities.convertDpToPixel(offsetDp,
						activity.getApplicationContext()) + statusBarHeight, 0, 0);
			}

			// Add the indicator, initially hidden
			hideIndicator();
			// The hideIndicator call just before this line leaves the state at NOTHING and the
			// button invisible, silent and with a no-op handler until showIndicator runs.
			addView(indicatorButton, togglerParams);

		} // end: if (surveyOrAwardData != null)

		// Called even when the data was null, so the listener is told in every case.
		listener.onOverlayLoaded(this);
	}

	/**
	 * Does nothing after completion or while anything is up. When shouldShow is false, it only
	 * shows the indicator. When shouldShow is true, the intrusion type chooses: the indicator, the
	 * edu view (falling back to the indicator if none was built), or the panel directly. Any other
	 * type shows nothing.
	 */
	public final void onSurveyReady(boolean shouldShow) {
		if (!surveyCompleted) {
			if ((state == OverlayState.NOTHING) && shouldShow) {
				if (eduType == IntrusionType.DO_NOTHING) {
					indicatorButton.post(new IndicatorRunnable(this));
				} else if (eduType == IntrusionType.SHOW_EDU) {
					if (eduView != null) {
						eduView.post(new EduRunnable(this));
					} else {
						showIndicator(0);
					}
				} else if (eduType == IntrusionType.SHOW_EDU_SLIDE) {
					if (eduView != null) {
						eduView.post(new EduSlideRunnable(this));
					} else {
						showIndicator(0);
					}
				} else if (eduType == IntrusionType.SHOW_SLIDE) {
					panel.post(new PanelRunnable(this));
				}
			} else if (state == OverlayState.NOTHING) {
				showIndicator(0);
			}
		}
	}

	/**
	 * Called from the posted runnables after the indicator's animation; until then, the no-op
	 * handler from hideIndicator stays in place.
	 */
	public final void setIndicatorListener() {
		indicatorButton.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	public final void onPanelClosed(boolean canceled) {
		if (closedCallback != null) {
			closedCallback.onSurveyClosed();
		}

		state = OverlayState.NOTHING;
		backdrop.setVisibility(View.INVISIBLE);
		backdrop.setVisibility(View.GONE);

		panel.setDrawingCacheEnabled(false);

		if (eduEnabled && !canceled) {
			showIndicator(1000);
		}

		// Hides the soft keyboard. getCurrentFocus can return null, and any exception this causes
		// is swallowed.
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * Sets NOTHING even when showPanel calls it, and showPanel then sets PANEL. The click handler
	 * comes back through setIndicatorListener and the sound through the animation listener.
	 */
	public final void hideIndicator() {
		invalidate();

		state = OverlayState.NOTHING;
		indicatorButton.setVisibility(View.INVISIBLE);

		indicatorButton.setOnClickListener(new NoopClickListener(this));
		indicatorButton.setSoundEffectsEnabled(false);
	}

	/**
	 * Takes focus so onKeyDown gets the back key. The edu view from loadSurvey is reused; after
	 * hideEdu has nulled it, a new one is built and added with the same centered 250 dp params.
	 */
	public final void showEdu() {
		if (openedCallback != null) {
			openedCallback.onPollfishOpened();
		}

		state = OverlayState.EDU;

		this.setFocusableInTouchMode(true);
		this.requestFocus();

		eduShowing = true;
		backdrop.setVisibility(View.VISIBLE);
		backdrop.setSoundEffectsEnabled(false);
		backdrop.setOnClickListener(new EduClickListener(this));

		LayoutParams eduParams = new LayoutParams(
				(int) Utilities.convertDpToPixel(250f, activity.getApplicationContext()),
				LayoutParams.WRAP_CONTENT);
		eduParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		if (eduView != null) {
			eduView.setVisibility(View.VISIBLE);
		} else {
			EduViewBuilder component = new EduViewBuilder(this);

			eduView = component.build(activity.getApplicationContext());

			addView(eduView, eduParams);
		}

		eduView.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the edu view and nulls it, so a later showEdu rebuilds it. If eduEnabled, it then
	 * reads the intrusion type again and, after 200 ms, shows the indicator for SHOW_EDU or the
	 * panel for SHOW_EDU_SLIDE.
	 */
	public final void hideEdu() {
		if (closedCallback != null) {
			closedCallback.onSurveyClosed();
		}

		state = OverlayState.NOTHING;

		this.setFocusableInTouchMode(false);
		this.clearFocus();

		eduShowing = false;

		if (eduView != null) {
			try {
				removeView(eduView);
			} catch (Exception e) {

			}
			eduView = null;
		}

		backdrop.setVisibility(View.INVISIBLE);
		backdrop.setVisibility(View.GONE);

		if (eduEnabled) {
			// This local shadows the field and is read fresh from the survey data.
			IntrusionType eduType;

			if (surveyData.getType() == SurveyDataType.SURVEY) {
				eduType = surveyData.getSurvey().getIntrusionType();
			} else {
				eduType = surveyData.getAward().getIntrusionType();
			}

			if (eduType == IntrusionType.SHOW_EDU) {
				new Handler().postDelayed(new DelayedIndicatorRunnable(this), 200);
			} else if (eduType == IntrusionType.SHOW_EDU_SLIDE) {
				new Handler().postDelayed(new PanelShowRunnable(this), 200);
			}
		}
	}

	/**
	 * Hides the indicator first, which resets the state, then marks PANEL. The viewed event
	 * carries the survey id for a survey and 0 for an award.
	 */
	public final void showPanel() {
		if (openedCallback != null) {
			openedCallback.onPollfishOpened();
		}

		hideIndicator();
		state = OverlayState.PANEL;
		this.setFocusableInTouchMode(true);
		this.requestFocus();

		panel.setDrawingCacheEnabled(true);

		if (surveyData.getType() == SurveyDataType.SURVEY) {
			SurveyViewedTask sendTask = new SurveyViewedTask(Utilities.getDeviceId(activity),
					surveyData.getSurvey().getId(), allowCancel, Utilities.getStoredValue(activity, "API_KEY"));
			sendTask.execute();

		} else if (surveyData.getType() == SurveyDataType.AWARD) {
			SurveyViewedTask sendTask = new SurveyViewedTask(Utilities.getDeviceId(activity), 0,
					allowCancel, Utilities.getStoredValue(activity, "API_KEY"));
			sendTask.execute();
		}

		boolean useAlphaAnim = false;

		try {
			useAlphaAnim = panel.isHardwareAccelerated();
		} catch (NoSuchMethodError e) {
		}

		// Same fade test as showIndicator, but with a 1000 ms fade.
		if (!useAlphaAnim && (androidVersion.equalsIgnoreCase("4.1.2"))) {
			// USE ALPHA: fade in from invisible to fully visible
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(1000);

			panel.startAnimation(alpha);
		} else {
			// USE SLIDING
			Utilities.slideIn(panel, position, true);

		}

		panel.setVisibility(View.VISIBLE);
		Utilities.setViewActive(panel, true);
		panel.onShown();

		backdrop.setVisibility(View.VISIBLE);
		backdrop.setSoundEffectsEnabled(false);
		// From now on, a backdrop tap closes the panel through PanelClickListener.
		backdrop.setOnClickListener(new PanelClickListener(this));

		panel.setSoundEffectsEnabled(false);
		panel.setOnClickListener(new NoopClickListener(this));
	}

	public final IndicatorPosition getPosition() {
		return position;
	}

	public final SurveyData getSurveyData() {
		return surveyData;
	}

	/**
	 * Makes the overlay focusable in touch mode and takes focus, so key events such as back reach
	 * onKeyDown.
	 */
	@Override
	public final void focusInput() {
		this.setFocusableInTouchMode(true);
		this.requestFocus();
	}

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Drops the data only for a survey whose status is 0; awards and surveys with other statuses
	 * are kept.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if ((surveyData != null) && (surveyData.getType() == SurveyDataType.SURVEY)
				&& (surveyData.getSurvey().getStatus() == 0)) {

			surveyData = null;
		}
	}

	/**
	 * Back is consumed only when the edu view is up or the panel is open, and the edu view is
	 * handled first if both are. The panel uses the same in-progress rule as a backdrop tap. Other
	 * keys return false.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setFocusableInTouchMode(true);
			this.requestFocus();

			boolean ateKey = false;

			if (eduShowing) {
				hideEdu();
				ateKey = true;
			} else if ((panel != null) && panel.isOpen()) {
				ateKey = true;
				if (surveyData.getType() == SurveyDataType.SURVEY) {
					if (panel.isInProgress()) {
						panel.close(true);
					} else {
						panel.close(false);
					}
				} else {
					panel.close(false);
				}
			}

			return ateKey;
		} else {
			return false;
		}
	}

	/**
	 * Once set, onSurveyReady shows nothing more for this overlay, and nothing in this class
	 * resets it.
	 */
	public final void onPollfishSurveyCompleted() {
		surveyCompleted = true;
	}

}
