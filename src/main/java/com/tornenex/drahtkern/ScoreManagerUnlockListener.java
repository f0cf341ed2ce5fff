/*
 * Turns an achievement-unlock notification into an UnlockAchievementRunnable posted to the owning
 * ScoreManager's UI thread, with the OpenFeint key and name read from userInfo.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class ScoreManagerUnlockListener extends DrahtkernEngineNotificationListener {
	final ScoreManager owner;
	ScoreManagerUnlockListener(ScoreManager owner) {
		this.owner = owner;
	}
	protected void didReceiveNotification(String name, HashMap userInfo) {
        // userInfo must be non-null; a missing key yields null, which is passed on unchanged.
        String openFeintAchievementKey = (String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyOpenFeintIdentifier");
        String achievementName = (String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyName");
	    this.owner.activity.runOnUiThread(new UnlockAchievementRunnable(this, openFeintAchievementKey, achievementName));
	}
}
