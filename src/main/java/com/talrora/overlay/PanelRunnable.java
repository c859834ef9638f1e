/*
 * Queued on the panel for SHOW_SLIDE, so the panel opens without the indicator being shown first.
 */
package com.talrora.overlay;

final class PanelRunnable implements Runnable {
	final SurveyOverlay owner;

	PanelRunnable(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void run() {
		owner.showPanel();
	}
}
