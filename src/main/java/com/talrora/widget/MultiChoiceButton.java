package com.talrora.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.talrora.listener.CompleteListener;

/**
 * A rectangular answer button that shows its colours as soon as they are set. A toggleable one
 * keeps its chosen state, filled with the highlight colour, and tells its complete listener when
 * it is chosen; one that is not toggleable never stays chosen.
 */
public class MultiChoiceButton extends SingleChoiceButton {
	int highlightColor = Color.DKGRAY;
	boolean toggleable = false;
	CompleteListener completeListener = null;

	public MultiChoiceButton(Context context) {
		super(context, GradientDrawable.RECTANGLE);
		setup();
	}

	public void setHighlightColor(int color) {
		highlightColor = color;
		setup();
	}

	@Override
	public void setButtonColor(int color) {
		super.setButtonColor(color);
		setup();
	}

	@Override
	public void setLabelColor(int color) {
		super.setLabelColor(color);
		setup();
	}

	@Override
	int fillColor() {
		return chosen ? highlightColor : buttonColor;
	}

	public void setToggleable(boolean toggleable) {
		this.toggleable = toggleable;
	}

	public void setCompleteListener(CompleteListener listener) {
		completeListener = listener;
	}

	@Override
	public void setChosen(boolean chosen) {
		super.setChosen(chosen && toggleable);
		if (this.chosen && completeListener != null) {
			completeListener.onComplete();
		}
	}

	public boolean isChosen() {
		return chosen;
	}

	/** Drops the size measured for the last column width, so the next measure starts afresh. */
	public void resetLayout() {
		forceLayout();
	}
}
