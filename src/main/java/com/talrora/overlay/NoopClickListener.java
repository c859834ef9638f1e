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

/**
 * Ignores every click; the stored overlay is never read here.
 */
final class NoOpClickListener implements View.OnClickListener {

    // keep track of the associated SurveyOverlay instance
    final SurveyOverlay fragment;

    NoOpClickListener(final SurveyOverlay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // do nothing (no-op)
    }
}
