package com.talrora.types;

/**
 * The theme and award images a parser may download.
 */
public enum ImageType {
	AWARD, LOGO, INDICATOR, YOUWON
}
