package com.talrora.model;

import java.util.LinkedHashMap;

/**
 * A yes or no question: exactly two answers.
 */
public final class BooleanQuestion extends Question {
	public BooleanQuestion(int id, int style, String prompt, LinkedHashMap answers, int height) {
		super(id, style, prompt, answers, height);
	}
}
