/*
 * Watches the indicator's slide-in animation. When the animation ends, it turns click sounds back
 * on, because hideIndicator turned them off, and posts AnimationEndRunnable to install the real
 * click handler. Start and repeat events are ignored.
 */
package com.talrora.overlay;

import android.os.Handler;
import android.view.animation.Animation;

final class IndicatorAnimationListener implements Animation.AnimationListener {
	final SurveyOverlay owner;

	IndicatorAnimationListener(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.indicatorButton.setSoundEffectsEnabled(true);

		new Handler().post(new AnimationEndRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
