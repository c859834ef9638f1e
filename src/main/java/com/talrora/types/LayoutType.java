package com.talrora.types;

/**
 * How a ChoiceLayout shows its answers: round buttons in columns or rectangles in two columns.
 */
public enum LayoutType {
	CIRCLE_TYPE, RECTANGLES_TYPE
}
