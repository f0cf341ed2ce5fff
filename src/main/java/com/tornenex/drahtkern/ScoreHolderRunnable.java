/*
 * When run, asks the DelayedTask's manager to perform its pending OpenFeint score submission.
 */
package com.tornenex.drahtkern;

final class ScoreHolderRunnable implements Runnable {

	final DelayedTask task;
	
	ScoreHolderRunnable(DelayedTask task) {
		this.task = task;
	}
	
    @Override
	public final void run() {
        task.manager.performPendingOpenFeintScoreSubmission();
    }
    
}
