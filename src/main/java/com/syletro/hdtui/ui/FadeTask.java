/*
 * Background countdown behind CircleFlowIndicator's auto-hide. doInBackground counts about one per
 * millisecond until fadeTimeout is reached. onPostExecute then starts the fade on the main thread
 * and clears running.
 */
package com.syletro.hdtui.ui;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Waits until a CircleFlowIndicator has had no scroll for fadeTimeout ms, then fades it out
 * (the indicator hides itself when the animation ends). resetTimer restarts the wait.
 */
final class FadeTask extends AsyncTask<Void, Void, Void> {
	final CircleFlowIndicator indicator;
	boolean running = true;
	/**
	 * Volatile so that a reset from the main thread is seen by the worker loop.
	 */
	private volatile int timer;

	FadeTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	void resetTimer() {
		timer = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// resetTimer sets this back to 0, so a scroll during the wait restarts the full
			// timeout.
			while (timer < indicator.fadeTimeout) {
				Thread.sleep(1);
				timer++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.hideAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.hideAnimation.setAnimationListener(indicator);
		indicator.startAnimation(indicator.hideAnimation);
		running = false;
	}
}
