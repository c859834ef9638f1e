package com.talrora.types;

/**
 * What an overlay's data holds: a survey to answer or an award to show.
 */
public enum SurveyDataType {
	SURVEY, AWARD
}
