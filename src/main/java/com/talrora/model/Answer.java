package com.talrora.model;

/**
 * One answer of a question. Answers sort by their order, then by id, so two answers that share an
 * order are both kept.
 */
public final class Answer implements Comparable<Answer> {
	private final int id;
	private final int order;
	private final String body;
	private final int nextQ;

	/**
	 * @param nextQ the id of the question that follows when this answer is chosen
	 */
	public Answer(int id, int order, String body, int nextQ) {
		this.id = id;
		this.order = order;
		this.body = body;
		this.nextQ = nextQ;
	}

	public int getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}

	public String getText() {
		return body;
	}

	public int getNextQ() {
		return nextQ;
	}

	@Override
	public int compareTo(Answer other) {
		if (order != other.order) {
			return (order < other.order) ? -1 : 1;
		}
		return (id < other.id) ? -1 : ((id == other.id) ? 0 : 1);
	}
}
