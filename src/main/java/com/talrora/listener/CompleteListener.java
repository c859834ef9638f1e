package com.talrora.listener;

/**
 * Told when the user has made the choice a question asks for.
 */
public interface CompleteListener {
	void onComplete();
}
