package com.talrora.model;

import com.talrora.types.SurveyDataType;

/**
 * What an overlay has loaded: a Survey or an AwardInfo, and which of the two it is.
 */
public final class SurveyData {
	private final Object data;
	private final SurveyDataType type;

	public SurveyData(Object data, SurveyDataType type) {
		this.data = data;
		this.type = type;
	}

	public SurveyDataType getType() {
		return type;
	}

	public Survey getSurvey() {
		return (Survey) data;
	}

	public AwardInfo getAward() {
		return (AwardInfo) data;
	}
}
