package com.talrora.model;

import com.talrora.types.QuestionType2;

/**
 * What an overlay has loaded: a Survey or an AwardInfo, and which of the two it is.
 */
public final class SurveyData {
	private final Object data;
	private final QuestionType2 type;

	public SurveyData(Object data, QuestionType2 type) {
		this.data = data;
		this.type = type;
	}

	public QuestionType2 getType() {
		return type;
	}

	public Survey getSurvey() {
		return (Survey) data;
	}

	public AwardInfo getAward() {
		return (AwardInfo) data;
	}
}
