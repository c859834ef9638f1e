package com.talrora.listeners;

/**
 * Told when the survey panel closes; canceled when it was closed after the survey had started.
 */
public interface PanelCloseListener {
	void onPanelClosed(boolean canceled);
}
