/*
 * Backdrop tap handler while the panel is shown. It first closes the edu view if one of the edu
 * kinds left it up, then closes the panel. close(true) is passed only for a survey still in
 * progress; awards and surveys not in progress close with false.
 */
package com.talrora.overlay;

import android.view.View;

import com.talrora.types.IntrusionType;
import com.talrora.types.SurveyDataType;

final class PanelClickListener implements View.OnClickListener {
	final SurveyOverlay owner;

	PanelClickListener(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void onClick(View v) {
		if ((owner.eduType == IntrusionType.SHOW_EDU || owner.eduType == IntrusionType.SHOW_EDU_SLIDE)
				&& owner.eduView != null) {
			owner.hideEdu();
		}

		if (owner.surveyData.getType() == SurveyDataType.SURVEY) {
			if (owner.panel.isInProgress()) {
				owner.panel.close(true);
			} else {
				owner.panel.close(false);
			}
		} else {
			owner.panel.close(false);
		}
	}
}
