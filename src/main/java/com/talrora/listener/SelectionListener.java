package com.talrora.listener;

/**
 * Told which answer was tapped, by its id, and whether it is now selected.
 */
public interface SelectionListener {
	void onSelection(String id, boolean selected);
}
