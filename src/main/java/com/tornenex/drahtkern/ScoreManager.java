/*
 * Bridges engine messages to OpenFeint. The constructor reads the app title, ID, key and secret
 * from engine variables; when the ID is non-empty it builds settings, schedules a DelayedTask on
 * the UI thread and registers three message receivers. performPendingOpenFeintScoreSubmission
 * starts OpenFeint and sets authenticated once a player logs in. unlockAchievement and submitScore
 * do nothing until that flag is set, so calls made before login are dropped rather than queued.
 */
package com.tornenex.drahtkern;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/**
 * The Drahtkern ScoreManager takes care of submitting scores and achievements
 * and showing the score user interface.
 */
public final class ScoreManager
{
	final DrahtkernActivity activity;
	/**
	 * Written from the OpenFeint delegate callback and read by the unlock and submit methods; only
	 * the login callback sets it true.
	 */
	boolean authenticated = false;
	final OpenFeintSettings settings;
	/**
	 * Delay in milliseconds that DelayedTask waits before posting its follow-up runnable.
	 */
	final int delayMs = 1000;
	
	private final String appTitle;
	private final String openFeintId;
	private final String openFeintKey;
	private final String openFeintSecret;
	
	// constructor
	public ScoreManager(DrahtkernActivity instance) {
		this.activity = instance;
		
        this.authenticated = false;
        this.appTitle = DrahtkernEngine.getVariableValue("sys_appTitle");
        this.openFeintId = DrahtkernEngine.getVariableValue("sys_appOpenFeintID");
        this.openFeintKey = DrahtkernEngine.getVariableValue("sys_appOpenFeintKey");
        this.openFeintSecret = DrahtkernEngine.getVariableValue("sys_appOpenFeintSecret");
        
        // Disable openfeint if no app id set
        if(this.openFeintId.length() == 0)
        {
        	DrahtkernApp.logDebug("...DrahtkernScoreManager: openFeint disabled (sys_appOpenFeintID is empty)");
        	// A null settings marks OpenFeint as off, and no message receivers are registered here
        	// in that case.
        	this.settings = null;
        }
        else
        {
        	this.settings = new OpenFeintSettings(this.appTitle, this.openFeintKey, this.openFeintSecret, this.openFeintId);
        
			// Listen to OpenFeint options
	        activity.runOnUiThread(new DelayedTask(this));
	        DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationPresentUserInterface", new ScoreManagerOpenDashboardListener(this));
	        
	        // Listen to OpenFeint achievements
	        DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationDidUnlockAchievement", new ScoreManagerUnlockListener(this));
	        
	        // Listen to OpenFeint highscores
	        DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationSubmitScore", new ScoreManagerSubmitListener(this));
        }
	}
	
	// starts OpenFeint; requests count only once the player is logged in
	final void performPendingOpenFeintScoreSubmission()
	{
		OpenFeint.start(activity, settings, new OpenFeint.Delegate() {
			@Override
			public void playerLoggedIn(String player) {
				authenticated = true;
			}
		});
	}
	
	protected final void unlockAchievement(final String achievementId)
	{
		if(authenticated) {
			new Achievement(achievementId).unlock(
				new AchievementUnlockCallback(this));
		}
	}
	
	protected final void submitScore(final String leaderboardId, final String sScore)
	{
		if(authenticated)
		{
			// Long.parseLong throws NumberFormatException for a non-numeric string such as "12a";
			// "1500" becomes 1500L.
			long scoreValue = Long.parseLong(sScore);
			new Score(scoreValue).submitTo(
				new Leaderboard(leaderboardId),
				new ScoreSubmitCallback(this));
		}
	}
}
