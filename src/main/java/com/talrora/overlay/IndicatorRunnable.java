/*
 * Queued on the indicator button for DO_NOTHING, it slides the indicator in at once.
 */
package com.talrora.overlay;

final class IndicatorRunnable implements Runnable {
	final SurveyOverlay owner;

	IndicatorRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showIndicator(0);
	}
}
