/*
 * Backdrop tap handler while the edu view is up. It closes the edu view only when the intrusion
 * type is one of the edu kinds and the view still exists, so a tap after removal does nothing.
 */
package com.talrora.overlay;

import android.view.View;

import com.talrora.types.IntrusionType;

final class EduClickListener implements View.OnClickListener {
	final SurveyOverlay owner;

	EduClickListener(SurveyOverlay theOwner) {
		owner = theOwner;
	}

	@Override
	public final void onClick(View v) {
		if ((owner.eduType == IntrusionType.SHOW_EDU || owner.eduType == IntrusionType.SHOW_EDU_SLIDE)
				&& owner.eduView != null) {
			owner.hideEdu();
		}
	}
}
