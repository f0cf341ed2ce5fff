/*
 * On each engine notification, posts a DashboardOpenRunnable to the owning ScoreManager's activity
 * UI thread, where the dashboard opens only if authenticated.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class ScoreManagerOpenDashboardListener extends DrahtkernEngineNotificationListener {
	final ScoreManager owner;
	ScoreManagerOpenDashboardListener(ScoreManager owner) {
		this.owner = owner;
	}
	protected void didReceiveNotification(String name, HashMap userInfo) {
		this.owner.activity.runOnUiThread(new DashboardOpenRunnable(this));
	}
}
