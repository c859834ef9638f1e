package com.talrora.listeners;

/**
 * An activity implementing this is told when a survey or award is loaded.
 */
public interface SurveyReceivedListener {
	void onPollfishSurveyReceived();
}
