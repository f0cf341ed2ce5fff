package com.tornenex.drahtkern;

import com.tornenex.facebook.FacebookShare;

final class ExternalLaunchRunnable implements Runnable
{
	final DrahtkernActivity$7 owner;
	
	private final String target;
	
	ExternalLaunchRunnable(DrahtkernActivity$7 owner_, String target_)
	{
		owner = owner_;
		target = target_;
	}
	
	public final void run()
	{
		// Unlike SafeExternalLaunchRunnable, exceptions from the login are not caught here.
		new FacebookShare(owner.activity, target).login();
	}
}
