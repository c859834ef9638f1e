package com.talrora.listeners;

/**
 * Asked to take the input focus back, so the back key reaches the overlay.
 */
public interface InputFocusListener {
	void focusInput();
}
