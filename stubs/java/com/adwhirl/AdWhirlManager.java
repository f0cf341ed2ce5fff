package com.adwhirl;

/**
 * Stand-in for the AdWhirl ad SDK's configuration manager, which no registry serves (written from
 * this project's callers only): keeps the configuration expiry time for a run to read.
 */
public class AdWhirlManager
{
	/** Milliseconds after which the ad configuration is fetched again. */
	public static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout)
	{
		configExpireTimeout = timeout;
	}
}
