package com.talrora.listeners;

/**
 * An activity implementing this is told when the panel or the edu view closes.
 */
public interface SurveyClosedListener {
	void onSurveyClosed();
}
