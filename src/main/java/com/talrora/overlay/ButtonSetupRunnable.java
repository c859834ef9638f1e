/*
 * Posted right after the indicator's fade-in starts, so the overlay installs the indicator's click
 * handler on a later pass.
 */
package com.talrora.overlay;

final class ButtonSetupRunnable implements Runnable {
	final SurveyOverlay owner;

	ButtonSetupRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.setIndicatorListener();
	}
}
