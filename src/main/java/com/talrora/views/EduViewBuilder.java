package com.talrora.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrora.model.ChoiceConfig;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.strings.Strings;

/**
 * Builds the edu view: a box in the theme's colours asking the user to complete the survey and to
 * tap the indicator for it.
 */
public final class EduViewBuilder {
	final SurveyOverlay overlay;

	public EduViewBuilder(SurveyOverlay theOverlay) {
		overlay = theOverlay;
	}

	public View build(Context context) {
		ChoiceConfig theme = SurveyPanel.themeOf(overlay.getSurveyData());
		Strings strings = SurveyPanel.labels();

		LinearLayout edu = new LinearLayout(context);
		edu.setOrientation(LinearLayout.VERTICAL);
		edu.setBackgroundColor(theme.getButtonColor());

		for (String text : new String[] { strings.getCompleteSurveyText(), strings.getTapIndicatorHint() }) {
			TextView line = new TextView(context);
			line.setText(text);
			line.setTextColor(theme.getTextColor());
			line.setGravity(Gravity.CENTER);
			edu.addView(line);
		}
		return edu;
	}
}
