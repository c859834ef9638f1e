package com.talrora.overlay;

import android.view.View;

/**
 * Ignores every click: the panel's taps so they do not reach the backdrop, and the indicator's
 * while it is hidden or animating.
 */
final class NoopClickListener implements View.OnClickListener {
	final SurveyOverlay owner;

	NoopClickListener(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void onClick(View v) {

	}
}
