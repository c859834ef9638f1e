package com.talrora.model;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talrora.types.ImageType;
import com.talrora.types.IntrusionType;

import java.util.HashMap;

/**
 * A parsed competition result: its message, whether the device won, the competition, theme and the
 * theme images downloaded for it.
 */
public final class AwardInfo {
	private final String msg;
	private final boolean won;
	private final Competition competition;
	private final IntrusionType intrusionType;
	private final ChoiceConfig theme;
	private final HashMap<ImageType, Bitmap> imageBitmaps = new HashMap<ImageType, Bitmap>();

	public AwardInfo(String msg, boolean won, Competition competition, Activity activity,
			IntrusionType intrusionType, ChoiceConfig theme) {
		this.msg = msg;
		this.won = won;
		this.competition = competition;
		this.intrusionType = intrusionType;
		this.theme = theme;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isWon() {
		return won;
	}

	public Competition getCompetition() {
		return competition;
	}

	public IntrusionType getIntrusionType() {
		return intrusionType;
	}

	public ChoiceConfig getTheme() {
		return theme;
	}

	/** Filled by the image downloaders as each image arrives. */
	public HashMap<ImageType, Bitmap> getImageBitmaps() {
		return imageBitmaps;
	}
}
