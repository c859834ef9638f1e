/*
 * Matches MULTICHOICE_TYPE, which QuestionType.fromStyle gives for style 2; it only passes its
 * arguments to Question.
 */
package com.talrora.model;

import java.util.LinkedHashMap;

/**
 * A multiple-choice question.
 */
public final class MultiChoiceQuestion extends Question {
	public MultiChoiceQuestion(int id, int style, String prompt, LinkedHashMap answers, int height) {
		super(id, style, prompt, answers, height);
	}
}
