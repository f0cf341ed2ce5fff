package com.tornenex.drahtkern;

import android.content.Intent;

final class StartPreferencesRunnable implements Runnable
{
	final DrahtkernActivity$6 owner;
	
	StartPreferencesRunnable(DrahtkernActivity$6 owner_)
	{
		owner = owner_;
	}
	
	public final void run()
	{
		// Opens the preference screen on top of the owner's activity.
		owner.activity.startActivity(new Intent(owner.activity, DrahtkernPreferenceActivity.class));
	}
}
