/*
 * Posted by hideEdu with a 200 ms delay for SHOW_EDU_SLIDE, it opens the panel after the edu view
 * closes.
 */
package com.talrora.overlay;

final class PanelShowRunnable implements Runnable {
	final SurveyOverlay owner;

	PanelShowRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showPanel();
	}
}
