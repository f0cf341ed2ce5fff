/*
 * Turns a submit-score notification into a SubmitScoreRunnable posted to the owner's UI thread,
 * carrying the leaderboard key, name and score strings read from userInfo.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class ScoreManagerSubmitListener extends DrahtkernEngineNotificationListener {
	final ScoreManager owner;
	ScoreManagerSubmitListener(ScoreManager owner) {
		this.owner = owner;
	}
	protected void didReceiveNotification(String name, HashMap userInfo) {
        // userInfo must be non-null; a missing key yields null, which is passed on to the runnable
        // as is.
        String openFeintLeaderboardKey = (String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyOpenFeintIdentifier");
        String achievementName = (String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyName");
        String score = (String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyScore");
	    this.owner.activity.runOnUiThread(new SubmitScoreRunnable(this, openFeintLeaderboardKey, achievementName, score));
	}
}
