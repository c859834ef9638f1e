/*
 * SurveyPanel.finish fills it with the survey and competition ids as decimal strings and hands it
 * to AnswerSubmitTask.
 */
package com.talrora.model;

import java.util.HashMap;

/**
 * The answers given to one survey, keyed by question id, for submission.
 */
public final class SurveyResponse {
	private final String surveyId;
	private final String competitionId;
	/**
	 * Holds the caller's map itself, not a copy, so later changes to that map show here.
	 */
	private final HashMap<String, QuestionAnswer> answers;

	public SurveyResponse(String surveyId, String competitionId, HashMap<String, QuestionAnswer> answers) {
		this.surveyId = surveyId;
		this.competitionId = competitionId;
		this.answers = answers;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public String getCompetitionId() {
		return competitionId;
	}

	public HashMap<String, QuestionAnswer> getAnswers() {
		return answers;
	}
}
