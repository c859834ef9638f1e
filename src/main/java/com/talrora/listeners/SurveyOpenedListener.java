package com.talrora.listeners;

/**
 * An activity implementing this is told when the panel or the edu view opens.
 */
public interface SurveyOpenedListener {
	void onPollfishOpened();
}
