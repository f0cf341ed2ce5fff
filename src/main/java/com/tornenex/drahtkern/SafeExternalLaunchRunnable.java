package com.tornenex.drahtkern;

import com.tornenex.twitter.TwitterShare;

final class SafeExternalLaunchRunnable implements Runnable
{
	final DrahtkernActivity$8 owner;
	
	private final String target;
	
	SafeExternalLaunchRunnable(DrahtkernActivity$8 owner_, String target_)
	{
		owner = owner_;
		target = target_;
	}
	
	public final void run()
	{
        // Any exception from the share is printed and swallowed, so the calling thread keeps
        // running.
        try
        {
        	new TwitterShare(owner.activity, target).share();
       	}
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}
