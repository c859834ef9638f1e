package com.talrora.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;

import com.talrora.util.BitmapHasher;

/**
 * A round answer button: its label on a disc of the button colour. A chosen button is ringed in
 * the label colour; a dimmed one fades.
 */
public class SingleChoiceButton extends Button {
	final int shape;
	int buttonColor = Color.GRAY;
	int labelColor = Color.WHITE;
	boolean chosen = false;
	boolean dimmed = false;

	public SingleChoiceButton(Context context) {
		this(context, GradientDrawable.OVAL);
	}

	SingleChoiceButton(Context context, int shape) {
		super(context);
		this.shape = shape;
		setGravity(Gravity.CENTER);
	}

	public void setLabel(String label) {
		setText(label);
	}

	public void setButtonColor(int color) {
		buttonColor = color;
	}

	public void setLabelColor(int color) {
		labelColor = color;
	}

	/** Applies the colours given so far; called once they are set. */
	public void setup() {
		GradientDrawable background = new GradientDrawable();
		background.setShape(shape);
		background.setColor(fillColor());
		if (chosen) {
			background.setStroke((int) BitmapHasher.dpToPx(3.0f, getContext()), labelColor);
		}
		background.setAlpha(dimmed ? 90 : 255);
		setBackgroundDrawable(background);
		setTextColor(dimmed ? Color.argb(90, Color.red(labelColor), Color.green(labelColor), Color.blue(labelColor)) : labelColor);
	}

	int fillColor() {
		return buttonColor;
	}

	public void setChosen(boolean chosen) {
		this.chosen = chosen;
		setup();
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
		setup();
	}
}
