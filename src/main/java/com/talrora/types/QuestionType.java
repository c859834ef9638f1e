package com.talrora.types;

/**
 * The kinds of choice question a survey holds.
 */
public enum QuestionType {
	BOOLEAN_TYPE, RADIO_TYPE, MULTICHOICE_TYPE;

	/**
	 * Style 1 is a single-choice question, a boolean one when it has exactly two answers; style 2
	 * is a multiple-choice question. Any other style is not a choice question and gives null.
	 */
	public static QuestionType fromStyle(int style, int answerCount) {
		if (style == 1) {
			return (answerCount == 2) ? BOOLEAN_TYPE : RADIO_TYPE;
		}
		return (style == 2) ? MULTICHOICE_TYPE : null;
	}
}
