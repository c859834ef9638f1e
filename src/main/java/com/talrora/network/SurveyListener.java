package com.talrora.network;

import com.talrora.model.Survey;

/**
 * Given the parsed survey once all its queued images are in.
 */
public interface SurveyListener
{
	void onSurveyReceived(Survey survey);
}
