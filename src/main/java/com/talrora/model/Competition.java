package com.talrora.model;

/**
 * A prize draw: its id, name, the time it ends (milliseconds since the epoch) and its award.
 */
public final class Competition {
	private final int id;
	private final String name;
	private final long timeEnds;
	private final Award award;

	public Competition(int id, String name, long timeEnds, Award award) {
		this.id = id;
		this.name = name;
		this.timeEnds = timeEnds;
		this.award = award;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getTimeEnds() {
		return timeEnds;
	}

	public Award getAward() {
		return award;
	}
}
