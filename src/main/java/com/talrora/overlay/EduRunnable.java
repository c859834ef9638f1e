/*
 * Queued on the edu view for SHOW_EDU, so showEdu runs on a later UI pass.
 */
package com.talrora.overlay;

final class EduRunnable implements Runnable {
	final SurveyOverlay owner;

	EduRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showEdu();
	}
}
