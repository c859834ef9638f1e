package com.talrora.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrora.images.ImageAssets;
import com.talrora.listener.CompleteListener;
import com.talrora.listener.SelectionListener;
import com.talrora.model.Answer;
import com.talrora.model.AwardInfo;
import com.talrora.model.ChoiceConfig;
import com.talrora.model.Competition;
import com.talrora.model.Question;
import com.talrora.model.QuestionAnswer;
import com.talrora.model.Survey;
import com.talrora.model.SurveyData;
import com.talrora.model.SurveyResponse;
import com.talrora.network.AnswerSubmitTask;
import com.talrora.network.CompetitionAcceptedTask;
import com.talrora.network.InfoClickedTask;
import com.talrora.network.SurveyClosedTask;
import com.talrora.network.SurveyHiddenTask;
import com.talrora.overlay.ChoiceLayout;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.strings.EnglishStrings;
import com.talrora.strings.GreekStrings;
import com.talrora.strings.Strings;
import com.talrora.types.ImageType;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.SurveyDataType;
import com.talrora.util.Utilities;
import com.talrora.widget.MultiChoiceButton;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The panel the overlay slides in. For a survey it shows one question at a time, starting at the
 * head question and going on to the question the chosen answer names, submits the answers when no
 * question follows, and shows the end message. For an award it shows the win and the competition
 * and reports when it is accepted. The allowCancel flag goes to every task as its debug flag, as
 * the overlay's own viewed report gets it.
 */
public final class SurveyPanel extends LinearLayout implements SelectionListener, CompleteListener, View.OnClickListener {
	final Activity activity;
	final SurveyData data;
	final SurveyOverlay overlay;
	final boolean debug;
	final Strings strings = labels();
	final ChoiceConfig theme;

	/** The heading (three children) and the content of the current screen. */
	final LinearLayout box;
	final Button infoButton;
	final Button actionButton;

	Question question = null;
	ChoiceLayout choices = null;
	String selectedId = null;
	final LinkedHashMap<String, QuestionAnswer> answers = new LinkedHashMap<String, QuestionAnswer>();
	boolean open = false;
	boolean finished = false;

	public SurveyPanel(Activity theActivity, IndicatorPosition position, SurveyData theData, SurveyOverlay theOverlay,
			boolean allowCancel) {
		super(theActivity);
		activity = theActivity;
		data = theData;
		overlay = theOverlay;
		debug = allowCancel;
		theme = themeOf(data);

		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		// The theme's logo when it has one and it was downloaded, else the library's own.
		HashMap<ImageType, Bitmap> images = (data.getType() == SurveyDataType.AWARD) ? data.getAward().getImageBitmaps()
				: data.getSurvey().getImageBitmaps();
		Bitmap logo = theme.isCustomLogo() ? images.get(ImageType.LOGO) : null;
		ImageView header = new ImageView(activity);
		header.setImageBitmap((logo != null) ? logo : ImageAssets.getHeadLogo(activity));
		header.setBackgroundColor(theme.getButtonColor());
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		box = new LinearLayout(activity);
		box.setOrientation(VERTICAL);
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout footer = new LinearLayout(activity);
		infoButton = new Button(activity);
		infoButton.setText(strings.getInfoLabel());
		infoButton.setOnClickListener(this);
		footer.addView(infoButton);
		actionButton = new Button(activity);
		actionButton.setText(strings.getCloseLabel());
		actionButton.setOnClickListener(this);
		footer.addView(actionButton);
		addView(footer);
	}

	/** Labels in Greek when the device's language is Greek, else in English. */
	static Strings labels() {
		return "el".equals(Locale.getDefault().getLanguage()) ? new GreekStrings() : new EnglishStrings();
	}

	static ChoiceConfig themeOf(SurveyData data) {
		return (data.getType() == SurveyDataType.AWARD) ? data.getAward().getTheme() : data.getSurvey().getTheme();
	}

	/** Builds the first screen: the head question of a survey, or the award. */
	public void prepare() {
		if (data.getType() == SurveyDataType.SURVEY) {
			showQuestion((Question) data.getSurvey().getQuestions().get(data.getSurvey().getHeadId()));
		} else {
			AwardInfo award = data.getAward();
			Competition competition = award.getCompetition();
			show(label(award.isWon() ? strings.getWinnerTitle() : strings.getRewardTitle()), label(award.getMsg()),
					label(competition.getAward().getName() + " - " + competition.getName() + ". " + drawDate(competition)));
			actionButton.setText(strings.getOkLabel());
		}
	}

	public void onShown() {
		open = true;
	}

	public boolean isOpen() {
		return open;
	}

	/** A survey is in progress once its first answer is given, and stays so after it ends. */
	public boolean isInProgress() {
		return !answers.isEmpty();
	}

	/**
	 * Hides the panel, reports it closed (canceled) or hidden, and tells the overlay.
	 */
	public void close(boolean canceled) {
		open = false;
		setVisibility(View.GONE);

		if (canceled) {
			new SurveyClosedTask(Utilities.getDeviceId(activity), reportId(), debug, apiKey()).execute();
		} else {
			new SurveyHiddenTask(Utilities.getDeviceId(activity), reportId(), debug, apiKey()).execute();
		}
		overlay.onPanelClosed(canceled);
	}

	@Override
	public void onSelection(String id, boolean selected) {
		if (selected) {
			selectedId = id;
		}
	}

	/**
	 * Records the chosen answer, a single-choice one or the chosen multi-choice button, and moves
	 * on to the question it names.
	 */
	@Override
	public void onComplete() {
		String answerId = selectedId;
		for (Object button : choices.getMultiButtons()) {
			if (((MultiChoiceButton) button).isChosen()) {
				answerId = String.valueOf(((View) button).getTag());
			}
		}

		String questionId = String.valueOf(question.getId());
		answers.put(questionId, new QuestionAnswer(questionId, answerId, System.currentTimeMillis()));

		int next = 0;
		for (Object answer : question.getAnswers().values()) {
			if (String.valueOf(((Answer) answer).getId()).equals(answerId)) {
				next = ((Answer) answer).getNextQ();
			}
		}
		showQuestion((Question) data.getSurvey().getQuestions().get(next));
	}

	@Override
	public void onClick(View v) {
		if (v == infoButton) {
			new InfoClickedTask(Utilities.getDeviceId(activity), reportId(), debug, apiKey()).execute();
			String info = (data.getType() == SurveyDataType.SURVEY)
					? data.getSurvey().getInfo() + "\n\n" + strings.getTermsTitle() + "\n" + data.getSurvey().getTerms()
					: data.getAward().getCompetition().getName() + "\n" + drawDate(data.getAward().getCompetition());
			new AlertDialog.Builder(activity).setTitle(strings.getSurveyInfoTitle()).setMessage(info)
					.setPositiveButton(strings.getOkLabel(), null).show();
		} else if (finished) {
			close(true);
		} else if (data.getType() == SurveyDataType.AWARD) {
			new CompetitionAcceptedTask(Utilities.getDeviceId(activity), data.getAward().getCompetition().getId(), debug,
					apiKey()).execute();
			close(true);
		} else {
			close(isInProgress());
		}
	}

	/** Shows the question, or ends the survey when there is none. */
	void showQuestion(Question next) {
		question = next;
		selectedId = null;
		if (next == null) {
			finish();
			return;
		}

		choices = new ChoiceLayout(activity);
		choices.setConfig(theme);
		choices.setSelectionListener(this);
		choices.setCompleteListener(this);
		choices.setItems(next.getAnswers());

		show(label(strings.getProgressLabel() + " " + (answers.size() + 1) + "/" + data.getSurvey().getSize()),
				label(next.getPrompt()), label(strings.getChooseOneHint()), choices);
		overlay.focusInput();
	}

	/** Submits the answers, shows the end message and marks the survey completed. */
	void finish() {
		Survey survey = data.getSurvey();
		finished = true;

		new AnswerSubmitTask(activity, apiKey(), Utilities.getDeviceId(activity), new SurveyResponse(
				String.valueOf(survey.getId()), String.valueOf(survey.getCompetition().getId()), answers), overlay, debug)
				.execute();

		ImageView thanks = new ImageView(activity);
		thanks.setImageBitmap(ImageAssets.getThankIcon(activity));
		show(thanks, label(survey.getEndMsg()), label(survey.hasIncentive()
				? drawDate(survey.getCompetition()) + ". " + strings.getNotifyViaAppText() : ""));
		actionButton.setText(strings.getDoneLabel());
		overlay.onPollfishSurveyCompleted();
	}

	void show(View... views) {
		box.removeAllViews();
		for (View view : views) {
			box.addView(view);
		}
	}

	TextView label(String text) {
		TextView label = new TextView(activity);
		label.setText(text);
		label.setTextColor(Color.DKGRAY);
		return label;
	}

	String drawDate(Competition competition) {
		return strings.getDrawDateText() + " " + DateFormat.getDateInstance().format(new Date(competition.getTimeEnds()));
	}

	/** Reports name the survey; an award's report names id 0, as the overlay's viewed report does. */
	int reportId() {
		return (data.getType() == SurveyDataType.SURVEY) ? data.getSurvey().getId() : 0;
	}

	String apiKey() {
		return Utilities.getStoredValue(activity, "API_KEY");
	}
}
