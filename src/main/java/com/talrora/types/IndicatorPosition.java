package com.talrora.types;

/**
 * The screen corner the indicator sits in.
 */
public enum IndicatorPosition {
	TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT
}
