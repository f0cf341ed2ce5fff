/*
 * Opens DrahtkernPreferenceActivity over the current activity with an explicit intent.
 */
package com.tornenex.drahtkern;

import android.content.Intent;

final class StartPreferencesRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	StartPreferencesRunnable(DrahtkernActivity activity_)
	{
		activity = activity_;
	}
	
	public final void run()
	{
		activity.startActivity(new Intent(activity, DrahtkernPreferenceActivity.class));
	}
}
