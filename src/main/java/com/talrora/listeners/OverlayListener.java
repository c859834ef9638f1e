package com.talrora.listeners;

import com.talrora.overlay.SurveyOverlay;

/**
 * Told when a survey or award has been loaded into the overlay.
 */
public interface OverlayListener {
	void onOverlayLoaded(SurveyOverlay overlay);
}
