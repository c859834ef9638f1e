/*
 * Posted on the new panel by loadSurvey, so the panel's prepare step runs on a later UI pass.
 */
package com.talrora.overlay;

final class PanelPostRunnable implements Runnable {
	final SurveyOverlay owner;

	PanelPostRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.panel.prepare();
	}
}
