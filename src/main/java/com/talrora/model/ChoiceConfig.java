package com.talrora.model;

/**
 * The theme of a survey or award: which custom images it has and its colours. The image urls and
 * the other colours are read by the parsers; the panel uses the main, selected and text colours.
 */
public final class ChoiceConfig {
	private final boolean customIndicator;
	private final boolean customLogo;
	private final boolean customWonIndicator;
	private final int colorMain;
	private final int colorMainSel;
	private final int colorMainText;

	public ChoiceConfig(boolean customIndicator, boolean customLogo, boolean customWonIndicator,
			int colorMain, int colorMainSel, int colorInfo, int colorProgress,
			int colorThank, int colorThankTop, int colorMainText,
			String logoImage, String indicatorImageLeft, String indicatorImageRight,
			String wonIndicatorImageLeft, String wonIndicatorImageRight) {
		this.customIndicator = customIndicator;
		this.customLogo = customLogo;
		this.customWonIndicator = customWonIndicator;
		this.colorMain = colorMain;
		this.colorMainSel = colorMainSel;
		this.colorMainText = colorMainText;
	}

	public boolean isCustomIndicator() {
		return customIndicator;
	}

	public boolean isCustomLogo() {
		return customLogo;
	}

	public boolean isCustomWonIndicator() {
		return customWonIndicator;
	}

	/** The colour of a chosen answer. */
	public int getHighlightColor() {
		return colorMainSel;
	}

	public int getButtonColor() {
		return colorMain;
	}

	public int getTextColor() {
		return colorMainText;
	}
}
