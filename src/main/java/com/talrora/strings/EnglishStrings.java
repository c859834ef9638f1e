package com.talrora.strings;

/**
 * The Class EnglishStrings.
 */
public final class EnglishStrings extends Strings {

	/** The string takesurvey. */
	private String stringTakesurvey = "TAKE THE SURVEY";
	
	/** The string winner. */
	private String stringWinner = "CONGRATULATIONS YOU 'VE WON";
	
	/** The string reward. */
	private String stringReward = "SURVEY REWARD";
	
	/** The string notifyviaapp. */
	private String stringNotifyviaapp = "You will be notified via this app";
	
	/** The string estimatedtime. */
	private String stringEstimatedtime = "ESTIMATED SURVEY TIME ";
	
	/** The string info. */
	private String stringInfo = "INFO";
	
	/** The string back. */
	private String stringBack = "BACK";
	
	/** The string close. */
	private String stringClose = "CLOSE";
	
	/** The string donelabel. */
	private String stringDonelabel = "DONE";
	
	/** The string tapindicator. */
	private String stringTapindicator = "Tap the indicator";
	
	/** The string chooseone. */
	private String stringChooseone = "PLEASE CHOOSE ONE";

	/** The string scrolldown. */
	private String stringScrolldown = "SCROLL DOWN";
	
	/** The string accept. */
	private String stringAccept = "You accept our";
	
	/** The string continuelabel. */
	private String stringContinuelabel = "CONTINUE SURVEY";
	
	/** The string multiselect. */
	private String stringMultiselect = "YOU MAY SELECT MULTIPLE ANSWERS";

	/** The string progress. */
	private String stringProgress = "QUESTION PROGRESS"; 

	/** The string complete. */
	private String stringComplete = "Complete our short survey";
	
	/** The string notify. */
	private String stringNotify = "By taking this survey";

	/** The string drawon. */
	private String stringDrawon = "Draw will be held on"; 

	/** The string termscondition. */
	private String stringTermscondition = "Terms & Conditions"; 
	
	/** The string surveyinfo. */
	private String stringSurveyinfo = "SURVEY INFO"; 
	
	/** The string enternormal. */
	private String stringEnternormal = "Enter our prize draw"; 
	
	//ERRORS
	/** The string errormail. */
	private String stringErrormail = "Not a valid email address"; 
	
	/** The string nothanks. */
	private String stringNothanks = "NO THANKS"; 
	
	/** The string ok. */
	private String stringOk = "OK"; 
	
	/** The string entermail. */
	private String stringEntermail = "Enter your email address";
	
	/** The string youdrawnthis. */
	private String stringYoudrawnthis = "If you win, you will see this icon";
	
	
	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getAcceptPrefixText()
	 */
	@Override
	public String getAcceptPrefixText() {
		// This text has no trailing space, so whatever is joined after it needs its own separator.
		return stringAccept;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getBackLabel()
	 */
	@Override
	public String getBackLabel() {
		return stringBack;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getByTakingSurveyText()
	 */
	@Override
	public String getByTakingSurveyText() {
		// Lead-in text with no trailing punctuation or space; callers append the rest.
		return stringNotify;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getChooseOneHint()
	 */
	@Override
	public String getChooseOneHint() {
		return stringChooseone;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getCloseLabel()
	 */
	@Override
	public String getCloseLabel() {
		// Uppercase like the other button labels in this class.
		return stringClose;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getCompleteSurveyText()
	 */
	@Override
	public String getCompleteSurveyText() {
		// Sentence-case body text, unlike the uppercase labels.
		return stringComplete;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getContinueSurveyLabel()
	 */
	@Override
	public String getContinueSurveyLabel() {
		// Differs from the take-survey label; the Greek strings use one text for both.
		return stringContinuelabel;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getDoneLabel()
	 */
	@Override
	public String getDoneLabel() {
		// The done label reads "DONE" here, while getOkLabel reads "OK"; the two are separate
		// texts.
		return stringDonelabel;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getDrawDateText()
	 */
	@Override
	public String getDrawDateText() {
		// No trailing space; any draw date joined after it needs its own separator.
		return stringDrawon;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getEmailPrompt()
	 */
	@Override
	public String getEmailPrompt() {
		return stringEntermail;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getEstimatedTimeLabel()
	 */
	@Override
	public String getEstimatedTimeLabel() {
		// The trailing space keeps a value appended directly after this label separated from it.
		return stringEstimatedtime;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getInfoLabel()
	 */
	@Override
	public String getInfoLabel() {
		return stringInfo;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getInvalidEmailError()
	 */
	@Override
	public String getInvalidEmailError() {
		// The only error message in this class.
		return stringErrormail;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getMultiSelectHint()
	 */
	@Override
	public String getMultiSelectHint() {
		return stringMultiselect;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getNoThanksLabel()
	 */
	@Override
	public String getNoThanksLabel() {
		return stringNothanks;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getNotifyViaAppText()
	 */
	@Override
	public String getNotifyViaAppText() {
		return stringNotifyviaapp;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getOkLabel()
	 */
	@Override
	public String getOkLabel() {
		return stringOk;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getPrizeDrawPrompt()
	 */
	@Override
	public String getPrizeDrawPrompt() {
		// Returns stringEnternormal, the prize draw prompt.
		return stringEnternormal;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getProgressLabel()
	 */
	@Override
	public String getProgressLabel() {
		return stringProgress;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getRewardTitle()
	 */
	@Override
	public String getRewardTitle() {
		return stringReward;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getScrollDownHint()
	 */
	@Override
	public String getScrollDownHint() {
		return stringScrolldown;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getSurveyInfoTitle()
	 */
	@Override
	public String getSurveyInfoTitle() {
		return stringSurveyinfo;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTakeSurveyLabel()
	 */
	@Override
	public String getTakeSurveyLabel() {
		return stringTakesurvey;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTapIndicatorHint()
	 */
	@Override
	public String getTapIndicatorHint() {
		return stringTapindicator;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTermsLink()
	 */
	@Override
	public String getTermsLink() {
		// Same field as getTermsAgreementLabel, so the link and the agreement label always show
		// the same text here.
		return stringTermscondition;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTermsTitle()
	 */
	@Override
	public String getTermsTitle() {
		// A literal uppercase title, separate from the mixed-case stringTermscondition.
		return "TERMS & CONDITIONS";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTermsAgreementLabel()
	 */
	@Override
	public String getTermsAgreementLabel() {
		// Shares stringTermscondition with getTermsLink.
		return stringTermscondition;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getWinIconHint()
	 */
	@Override
	public String getWinIconHint() {
		// Hint text shown with the win icon.
		return stringYoudrawnthis;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getWinnerTitle()
	 */
	@Override
	public String getWinnerTitle() {
		// The text is returned exactly as stored, including its spacing.
		return stringWinner;
	}




}
