package com.talrora.overlay;

import android.view.View;

/**
 * Consumes taps on the panel so they do not reach the backdrop.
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
