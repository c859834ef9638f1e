package com.talrora.types;

/**
 * Which of its views the overlay is showing.
 */
public enum OverlayState {
	NOTHING, INDICATOR, PANEL, EDU
}
