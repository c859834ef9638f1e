/*
 * Queued on the edu view for SHOW_EDU_SLIDE; it calls showEdu, and hideEdu later opens the panel.
 */
package com.talrora.overlay;

final class EduSlideRunnable implements Runnable {
	final SurveyOverlay owner;

	EduSlideRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showEdu();
	}
}
