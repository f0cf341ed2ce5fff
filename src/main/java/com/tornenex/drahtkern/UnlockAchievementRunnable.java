/*
 * Runs on the UI thread after an unlock notification and passes the OpenFeint achievement key to
 * unlockAchievement on the ScoreManager reached through the listener's owner field.
 */
package com.tornenex.drahtkern;

final class UnlockAchievementRunnable implements Runnable {
	
	final ScoreManagerUnlockListener listener;
	
    private final String openFeintAchievementKey;
    private final String achievementName;

    UnlockAchievementRunnable(ScoreManagerUnlockListener listener, String openFeintAchievementKey, String achievementName) {
		this.listener = listener;
		this.openFeintAchievementKey = openFeintAchievementKey;
		this.achievementName = achievementName;
	}
		
	public final void run() {
		this.listener.owner.unlockAchievement(this.openFeintAchievementKey);
	}
}
