package com.tornenex.drahtkern;

import com.openfeint.api.resource.Score;

/**
 * Told by OpenFeint whether a score reached its leaderboard; only logs the outcome.
 */
final class ScoreSubmitCallback extends Score.SubmitCallback {
	
	final ScoreManager owner;
	
	ScoreSubmitCallback(ScoreManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess() {
		DrahtkernApp.logDebug("...DrahtkernScoreManager: score submitted");
	}
	
	@Override
	public void onFailure(String reason) {
		DrahtkernApp.logDebug("...DrahtkernScoreManager: score submission failed: " + reason);
	}
}
