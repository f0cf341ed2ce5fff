package com.adwhirl;

/**
 * Stand-in for the AdWhirl ad SDK's targeting settings, which no registry serves (written from
 * this project's callers only): keeps gender, keywords and test mode for a run to read.
 */
public class AdWhirlTargeting
{
	public enum Gender { MALE }

	public static Gender gender;
	public static String keywords;
	public static boolean testMode;

	public static void setGender(Gender gender_)
	{
		gender = gender_;
	}

	public static void setKeywords(String keywords_)
	{
		keywords = keywords_;
	}

	public static void setTestMode(boolean testMode_)
	{
		testMode = testMode_;
	}
}
