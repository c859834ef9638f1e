/*
 * Matches RADIO_TYPE, which QuestionType.fromStyle gives for style 1 with any answer count but
 * two.
 */
package com.talrora.model;

import java.util.LinkedHashMap;

/**
 * A single-choice question.
 */
public final class RadioQuestion extends Question {
	public RadioQuestion(int id, int style, String prompt, LinkedHashMap answers, int height) {
		super(id, style, prompt, answers, height);
	}
}
