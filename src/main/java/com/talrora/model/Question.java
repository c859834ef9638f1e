package com.talrora.model;

import java.util.LinkedHashMap;

/**
 * A choice question: its prompt and its answers keyed by order. The style chose the subclass; the
 * height is the server's layout hint, which the panel does not use.
 */
public abstract class Question {
	private final int id;
	private final String prompt;
	private final LinkedHashMap answers;

	protected Question(int id, int style, String prompt, LinkedHashMap answers, int height) {
		this.id = id;
		this.prompt = prompt;
		this.answers = answers;
	}

	public int getId() {
		return id;
	}

	public String getPrompt() {
		return prompt;
	}

	public LinkedHashMap getAnswers() {
		return answers;
	}
}
