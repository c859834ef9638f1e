/*
 * Every abstract getter gives one visible text in one language; SurveyPanel.labels picks the Greek
 * subclass when the device language is "el", else English, so a new language needs a subclass and
 * a branch there.
 */
package com.talrora.strings;

/**
 * The labels and texts the survey views show, one subclass per language.
 */
public abstract class Strings {
	public abstract String getAcceptPrefixText();

	public abstract String getBackLabel();

	public abstract String getByTakingSurveyText();

	public abstract String getChooseOneHint();

	public abstract String getCloseLabel();

	public abstract String getCompleteSurveyText();

	public abstract String getContinueSurveyLabel();

	public abstract String getDoneLabel();

	/**
	 * SurveyPanel adds a space and the competition's end date in the default locale's date format.
	 */
	public abstract String getDrawDateText();

	public abstract String getEmailPrompt();

	public abstract String getEstimatedTimeLabel();

	public abstract String getInfoLabel();

	public abstract String getInvalidEmailError();

	public abstract String getMultiSelectHint();

	public abstract String getNoThanksLabel();

	public abstract String getNotifyViaAppText();

	public abstract String getOkLabel();

	public abstract String getPrizeDrawPrompt();

	/**
	 * Followed by a space and answered-plus-one over the survey size, so 2/5 after one answer of
	 * five.
	 */
	public abstract String getProgressLabel();

	public abstract String getRewardTitle();

	public abstract String getScrollDownHint();

	public abstract String getSurveyInfoTitle();

	public abstract String getTakeSurveyLabel();

	public abstract String getTapIndicatorHint();

	public abstract String getTermsAgreementLabel();

	public abstract String getTermsLink();

	public abstract String getTermsTitle();

	public abstract String getWinIconHint();

	public abstract String getWinnerTitle();
}
