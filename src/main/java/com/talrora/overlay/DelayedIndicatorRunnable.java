/*
 * Posted by hideEdu with a 200 ms delay for SHOW_EDU, it slides the indicator in with no start
 * offset.
 */
package com.talrora.overlay;

final class DelayedIndicatorRunnable implements Runnable {
	final SurveyOverlay owner;

	DelayedIndicatorRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showIndicator(0);
	}
}
