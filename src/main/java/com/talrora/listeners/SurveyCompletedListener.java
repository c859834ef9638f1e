package com.talrora.listeners;

/**
 * Told when every question of a survey has been answered.
 */
public interface SurveyCompletedListener {
	void onPollfishSurveyCompleted();
}
