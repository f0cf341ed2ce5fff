package com.tornenex.drahtkern;

final class SubmitScoreRunnable implements Runnable {
	
	final ScoreManagerSubmitListener listener;
	
    private final String openFeintAchievementKey;
    private final String achievementName;
    private final String score;

	SubmitScoreRunnable(ScoreManagerSubmitListener listener, String openFeintAchievementKey, String achievementName, String score) {
		this.listener = listener;
		this.openFeintAchievementKey = openFeintAchievementKey;
		this.achievementName = achievementName;
		this.score = score;
	}
	
	/**
	 * Runs on the UI thread; the score string reaches the owner unparsed.
	 */
	public final void run() {
		this.listener.owner.submitScore(this.openFeintAchievementKey, this.score);
    }
	
}
