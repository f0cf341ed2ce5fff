/*
 * Runnable that, once run on a looper thread, posts a ScoreHolderRunnable after the manager's
 * delayMs delay.
 */
package com.tornenex.drahtkern;

import android.os.Handler;

final class DelayedTask implements Runnable {
	final ScoreManager manager;

	// constructor
	DelayedTask(ScoreManager scoreManager) {
		super();
		this.manager = scoreManager;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new ScoreHolderRunnable(this), manager.delayMs);
	}
}
