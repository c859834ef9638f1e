package com.talrora.strings;

/**
 * The Class GreekStrings.
 */
public final class GreekStrings extends Strings
{
   
	/** The string takesurvey. */
	private String stringTakesurvey = "ΣΥΝΕΧΕΙΑ";
   
	/** The string winner. */
	private String stringWinner = "ΣΥΓΧΑΡΗΤΗΡΙΑ ΚΕΡΔΙΣΑΤΕ!";
   
	/** The string notifyviaapp. */
	private String stringNotifyviaapp = "Θα ειδοποιηθείτε μέσω της εφαρμογής";
   
	/** The string estimatedtime. */
	private String stringEstimatedtime = "ΕΚΤΙΜΗΣΗ ΧΡΟΝΟΥ "; 
   
	/** The string info. */
	private String stringInfo = "ΣΧΕΤΙΚΑ"; 
   
	/** The string back. */
	private String stringBack = "ΠΙΣΩ"; 
   
	/** The string close. */
	private String stringClose = "ΚΛΕΙΣΙΜΟ"; 
   
	/** The string donelabel. */
	private String stringDonelabel = "OK"; 
   
	/** The string tapindicator. */
	private String stringTapindicator = "Πατήστε στην ακόλουθη ένδειξη"; 
   
	/** The string chooseone. */
	private String stringChooseone = "ΠΑΡΑΚΑΛΩ ΕΠΙΛΕΞΤΕ ΜΙΑ"; 

	/** The string scrolldown. */
	private String stringScrolldown = "ΠΡΟΣ ΤΑ ΚΑΤΩ";
   
	/** The string accept. */
	private String stringAccept = "Αποδέχεστε τους "; 
   
	/** The string continuelabel. */
	private String stringContinuelabel = "ΣΥΝΕΧΕΙΑ"; 
   
	/** The string multiselect. */
	private String stringMultiselect = "ΠΟΛΛΑΠΛΗ ΕΠΙΛΟΓΗ"; 

	/** The string complete. */
	private String stringComplete = "Συμπληρώστε τη σύντομη έρευνα";
   
	/** The string notify. */
	private String stringNotify = "Απαντώντας στο ερωτηματολόγιο";

	/** The string drawon. */
	private String stringDrawon = "Η κλήρωση θα γίνει στις"; 

	/** The string termscondition. */
	private String stringTermscondition = "Όροι Χρήσης"; 
   
	/** The string entermail. */
	private String stringEntermail = "Εισάγετε το e-mail σας"; 
   
	/** The string enternormal. */
	private String stringEnternormal = "Μπείτε στην κλήρωση"; 
   
	/** The string youdrawnthis. */
	private String stringYoudrawnthis = "Εαν κερδίσετε θα δείτε αυτή την ένδειξη";

	
	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getAcceptPrefixText()
	 */
	@Override
	public String getAcceptPrefixText() {
		// The trailing space separates this text from whatever is appended after it; the English
		// text has none.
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
		return stringClose;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getCompleteSurveyText()
	 */
	@Override
	public String getCompleteSurveyText() {
		return stringComplete;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getContinueSurveyLabel()
	 */
	@Override
	public String getContinueSurveyLabel() {
		// Same text as stringTakesurvey, so the take and continue buttons read alike.
		return stringContinuelabel;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getDoneLabel()
	 */
	@Override
	public String getDoneLabel() {
		// The done label reads "OK", the same as getOkLabel.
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
		// The trailing space keeps an appended value separated from the label.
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
		// This class has no field for this text, so the literal is returned directly.
		return "Μή έγκυρη διεύθυνση";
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
		// A literal; this class has no field for it.
		return "ΌΧΙ ΕΥΧΑΡΙΣΤΩ";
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
		// The literal matches stringDonelabel.
		return "OK";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getPrizeDrawPrompt()
	 */
	@Override
	public String getPrizeDrawPrompt() {
		return stringEnternormal;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getProgressLabel()
	 */
	@Override
	public String getProgressLabel() {
		// A literal; this class has no progress field.
		return "ΠΡΟΟΔΟΣ ΕΡΩΤΗΣΕΩΝ";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getRewardTitle()
	 */
	@Override
	public String getRewardTitle() {
		// A literal; this class has no reward field.
		return "ΒΡΑΒΕΙΟ";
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
		// A literal; this class has no field for the survey info title.
		return "ΠΛΗΡΟΦΟΡΙΕΣ";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTakeSurveyLabel()
	 */
	@Override
	public String getTakeSurveyLabel() {
		// Shares its text with the continue label.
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
		// Returns stringTermscondition, which differs from the literal in getTermsAgreementLabel.
		return stringTermscondition;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTermsTitle()
	 */
	@Override
	public String getTermsTitle() {
		// An uppercase literal, separate from stringTermscondition.
		return "ΌΡΟΙ ΧΡΗΣΗΣ";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getTermsAgreementLabel()
	 */
	@Override
	public String getTermsAgreementLabel() {
		// A separate literal from getTermsLink, unlike the English strings, where both return one
		// field.
		return "Όρους χρήσης";
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getWinIconHint()
	 */
	@Override
	public String getWinIconHint() {
		return stringYoudrawnthis;
	}

	/* (non-Javadoc)
	 * @see com.talrora.strings.Strings#getWinnerTitle()
	 */
	@Override
	public String getWinnerTitle() {
		return stringWinner;
	}

}
