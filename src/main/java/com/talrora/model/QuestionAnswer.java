package com.talrora.model;

/**
 * The answer ids chosen for one question and when they were chosen (milliseconds since the epoch).
 */
public final class QuestionAnswer {
	private final String questionId;
	private final String answerIds;
	private final long time;

	public QuestionAnswer(String questionId, String answerIds, long time) {
		this.questionId = questionId;
		this.answerIds = answerIds;
		this.time = time;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getAnswerIds() {
		return answerIds;
	}

	public long getTime() {
		return time;
	}
}
