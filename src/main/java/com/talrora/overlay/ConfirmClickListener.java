package com.talrora.overlay;

import android.view.View;

import com.talrora.types.QuestionType2;

final class ConfirmClickListener implements View.OnClickListener {

    // keep track of the associated SurveyOverlay instance
    final SurveyOverlay fragment;

    ConfirmClickListener(final SurveyOverlay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the panel only for a survey with at least one question, or for an award, and only
        // when both panel and data are set.
        if (fragment.indicatorButton.getVisibility() == View.VISIBLE) {
            boolean hasSurveyData = (fragment.panel != null) && (fragment.surveyData != null) && ((fragment.surveyData
                    .getType() == QuestionType2.SURVEY) ? (fragment.surveyData.getSurvey().getQuestions().size()
                    > 0) : (fragment.surveyData.getType() == QuestionType2.AWARD));
            // The indicator is hidden whether or not the panel opens, before it, as hiding resets
            // the state to NOTHING.
            fragment.hideIndicator();

            if (hasSurveyData) {
                fragment.showPanel();
            }
        }
    }
}
