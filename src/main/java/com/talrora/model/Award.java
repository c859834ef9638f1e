package com.talrora.model;

import android.app.Activity;

/**
 * The prize of a competition. The parser fetches its image from the url it was given.
 */
public final class Award {
	private final String name;

	public Award(Activity activity, String name, String image) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
