package com.tornenex.drahtkern;

import com.openfeint.api.resource.Achievement;

/**
 * Told by OpenFeint whether an achievement was unlocked; only logs the outcome.
 */
final class AchievementUnlockCallback extends Achievement.UnlockCallback {
	
	final ScoreManager owner;
	
	AchievementUnlockCallback(ScoreManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess() {
		DrahtkernApp.logDebug("...DrahtkernScoreManager: achievement unlocked");
	}
	
	@Override
	public void onFailure(String reason) {
		DrahtkernApp.logDebug("...DrahtkernScoreManager: achievement unlock failed: " + reason);
	}
}
