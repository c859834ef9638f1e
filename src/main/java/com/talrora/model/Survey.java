package com.talrora.model;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.talrora.types.ImageType;
import com.talrora.types.IntrusionType;

import java.util.HashMap;

/**
 * A parsed survey: its questions keyed by id, starting at the head question, its competition, texts
 * and theme, and the theme images downloaded for it.
 */
public final class Survey {
	private final int id;
	private final int size;
	private final boolean hasIncentive;
	private final SparseArray questions;
	private final Competition competition;
	private final int headId;
	private final String endMsg;
	private final String info;
	private final String terms;
	private final IntrusionType intrusionType;
	private final ChoiceConfig theme;
	private final HashMap<ImageType, Bitmap> imageBitmaps = new HashMap<ImageType, Bitmap>();

	public Survey(int id, int size, int estTime, boolean hasIncentive, SparseArray questions,
			Competition competition, int headId, String endMsg, String info, String terms,
			IntrusionType intrusionType, ChoiceConfig theme) {
		this.id = id;
		this.size = size;
		this.hasIncentive = hasIncentive;
		this.questions = questions;
		this.competition = competition;
		this.headId = headId;
		this.endMsg = endMsg;
		this.info = info;
		this.terms = terms;
		this.intrusionType = intrusionType;
		this.theme = theme;
	}

	public int getId() {
		return id;
	}

	/** The number of questions the server counts, shown as the progress total. */
	public int getSize() {
		return size;
	}

	/** True when answering enters the competition's draw. */
	public boolean hasIncentive() {
		return hasIncentive;
	}

	public SparseArray getQuestions() {
		return questions;
	}

	public Competition getCompetition() {
		return competition;
	}

	public int getHeadId() {
		return headId;
	}

	public String getEndMsg() {
		return endMsg;
	}

	public String getInfo() {
		return info;
	}

	public String getTerms() {
		return terms;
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

	/** A survey as received has status 0; this library keeps no other status. */
	public int getStatus() {
		return 0;
	}
}
