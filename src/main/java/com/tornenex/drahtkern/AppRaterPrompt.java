package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.SharedPreferences;

/**
 * Asks for rating of this app via marketplace link proposed to user.
 *
 *   private AppRaterPrompt rater;    
 *   rater = new AppRaterPrompt(this);
 *   rater.maybePromptRating();
 */
final public class AppRaterPrompt
{
	public final int minimumLaunches;
	public final int minimumDays;
	
	protected final DrahtkernActivity activity;
	protected final SharedPreferences preferences;
	
	private final String launchCountKey;
	private final String firstLaunchDateKey;
	private final String disabledKey;
	
	public AppRaterPrompt(DrahtkernActivity activity_)
	{
		// A rating needs at least four launches. The day minimum comes from
		// sys_appAsksForReviewMinimumDays, with minimumDays as its fallback.
		minimumLaunches = 4;
		minimumDays = 3;

		launchCountKey = "kPreferencesKeyLaunchCount";
		firstLaunchDateKey = "kPreferencesKeyFirstLaunchDate";
		disabledKey = "kPreferencesKeyDisabled";
		
		activity = activity_;
		// Mode 0 is MODE_PRIVATE. The keys below must match the literal used in
		// RemindLaterClickListener.
		preferences = activity_.getSharedPreferences("kAppiraterPreferencesKey", 0);
	}
	
	/**
	 * Disables this rating prompt forever.
	 */
	public final void disableRatingPrompt()
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(disabledKey, true);
		editor.commit();
	}
	
	/**
	 * Checks launch count and conditional display of the rating dialog.
	 */
	public final void maybePromptRating()
	{
		// date of first launch
		long firstLaunchDate = preferences.getLong(firstLaunchDateKey, 0);
		// The first call stores the current time, so the day count starts at the first launch.
		if (firstLaunchDate == 0)
		{
			firstLaunchDate = System.currentTimeMillis();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(firstLaunchDateKey, firstLaunchDate);
			editor.commit();
		}
		
		// increment launch counter
		int launchCount = preferences.getInt(launchCountKey, 0) + 1;
		{
			// Every call counts as one launch, so this method must run once per launch.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(launchCountKey, launchCount);
			editor.commit();
		}
		
		// wait for specified number of launches
		boolean isAskingForPromotion = false;

		// Once disabled, by "rate now" or "no thanks", the prompt never appears again.
		if (!preferences.getBoolean(disabledKey, false))
		{
			launchCount = preferences.getInt(launchCountKey, 0);
			// the configured minimum is read, the fixed minimum applies
			DrahtkernEngine.getIntVariable("sys_appAsksForReviewMinimumUses");
			if (launchCount >= minimumLaunches)
			{
				long currentDate = System.currentTimeMillis();
				long storedFirstLaunchDate = preferences.getLong(firstLaunchDateKey, System.currentTimeMillis());
				long minimumDaysCount = DrahtkernEngine.getIntVariable("sys_appAsksForReviewMinimumDays");
				// A missing or non-positive setting falls back to 3 days.
				if (minimumDaysCount <= 0) minimumDaysCount = minimumDays;
				
				// With 3 days the threshold is 3 * 86,400,000 = 259,200,000 ms after the first
				// launch.
				if (currentDate >= storedFirstLaunchDate + (minimumDaysCount * 24L * 60L * 60L * 1000L))
				{
					isAskingForPromotion = true;
				}
			}
		}

		// present dialog
		if (isAskingForPromotion)
		{
			String appTitle = DrahtkernEngine.getVariableValue("sys_appTitle");
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setMessage(activity.getString(StringIds.rateMessage).replace("[APP_NAME]", appTitle))
				.setPositiveButton(StringIds.rateNow, new RateAppClickListener(this))
				.setNeutralButton(StringIds.rateLater, new RemindLaterClickListener(this))
				.setNegativeButton(StringIds.rateNoThanks, new NoThanksClickListener(this));
			
			AlertDialog alert = builder.create();
			
			alert.show();
		}
	}
}
