package com.talrora.overlay;

import android.view.View;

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
