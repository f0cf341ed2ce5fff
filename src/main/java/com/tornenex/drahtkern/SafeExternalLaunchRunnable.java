/*
 * Shares the target through TwitterShare; any exception it throws is printed and swallowed, so a
 * failed share never propagates out of run.
 */
package com.tornenex.drahtkern;

import com.tornenex.twitter.TwitterShare;

final class SafeExternalLaunchRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	private final String target;
	
	SafeExternalLaunchRunnable(DrahtkernActivity activity_, String target_)
	{
		activity = activity_;
		target = target_;
	}
	
	public final void run()
	{
        try
        {
        	new TwitterShare(activity, target).share();
       	}
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}
