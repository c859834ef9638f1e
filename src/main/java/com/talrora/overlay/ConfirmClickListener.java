package com.talrora.overlay;

import android.view.View;

import com.talrora.types.SurveyDataType;

final class ConfirmClickListener implements View.OnClickListener {

    // keep track of the associated SurveyOverlay instance
    final SurveyOverlay owner;

    ConfirmClickListener(final SurveyOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the panel only for a survey with at least one question, or for an award, and only
        // when both panel and data are set.
        if (owner.indicatorButton.getVisibility() == View.VISIBLE) {
            boolean hasSurveyData = (owner.panel != null) && (owner.surveyData != null) && ((owner.surveyData
                    .getType() == SurveyDataType.SURVEY) ? (owner.surveyData.getSurvey().getQuestions().size()
                    > 0) : (owner.surveyData.getType() == SurveyDataType.AWARD));
            // The indicator is hidden whether or not the panel opens, before it, as hiding resets
            // the state to NOTHING.
            owner.hideIndicator();

            if (hasSurveyData) {
                owner.showPanel();
            }
        }
    }
}
