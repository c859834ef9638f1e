package com.talrora.types;

/**
 * What the overlay shows first when a survey is ready: the indicator only, the edu view then the
 * indicator, the edu view then the panel, or the panel at once.
 */
public enum IntrusionType {
	DO_NOTHING, SHOW_EDU, SHOW_EDU_SLIDE, SHOW_SLIDE;

	/**
	 * Maps the response's "intrusion" value, 0 to 3 in declaration order; any other value is
	 * DO_NOTHING.
	 */
	public static IntrusionType fromValue(int value) {
		IntrusionType[] types = values();
		return (value >= 0 && value < types.length) ? types[value] : DO_NOTHING;
	}
}
