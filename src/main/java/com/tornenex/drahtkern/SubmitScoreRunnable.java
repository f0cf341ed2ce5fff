/*
 * Carries one submit-score notification onto the UI thread. When run, it passes the leaderboard
 * key and score to submitScore on the ScoreManager reached through its listener.
 */
package com.tornenex.drahtkern;

final class SubmitScoreRunnable implements Runnable {
	
	final ScoreManagerSubmitListener listener;
	
    private final String openFeintLeaderboardKey;
    private final String achievementName;
    /**
     * Held as the string from the notification, with no parsing at this step.
     */
    private final String score;

	SubmitScoreRunnable(ScoreManagerSubmitListener listener, String openFeintLeaderboardKey, String achievementName, String score) {
		this.listener = listener;
		this.openFeintLeaderboardKey = openFeintLeaderboardKey;
		this.achievementName = achievementName;
		this.score = score;
	}
	
	public final void run() {
		this.listener.owner.submitScore(this.openFeintLeaderboardKey, this.score);
    }
	
}
