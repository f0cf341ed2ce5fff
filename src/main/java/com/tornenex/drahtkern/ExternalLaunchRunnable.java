/*
 * Starts a Facebook share for the given target by logging in through FacebookShare; exceptions
 * from it are not caught here.
 */
package com.tornenex.drahtkern;

import com.tornenex.facebook.FacebookShare;

final class ExternalLaunchRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	private final String target;
	
	ExternalLaunchRunnable(DrahtkernActivity activity_, String target_)
	{
		activity = activity_;
		target = target_;
	}
	
	public final void run()
	{
		new FacebookShare(activity, target).login();
	}
}
