/*
 * Deferred step posted when the indicator's slide-in animation ends; it makes the owning overlay
 * install the indicator's click handler.
 */
package com.talrora.overlay;

final class AnimationEndRunnable implements Runnable {
	final IndicatorAnimationListener listener;

	AnimationEndRunnable(IndicatorAnimationListener theListener) {
		listener = theListener;
	}

	@Override
	public final void run() {
		listener.owner.setIndicatorListener();
	}
}
