/*
 * Tests the rating prompt, whose counters live in the kAppiraterPreferencesKey preferences. Before
 * each test the app is set up as launched three times, first four days ago, so the next launch
 * qualifies. The tests check that Rate now opens the market page and disables the prompt, that a
 * first launch only a day old is too early, that Later resets the count to 0, and that No thanks
 * stops later prompts.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating prompt after enough launches and days. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, kept as a long for the date
	 * arithmetic below.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private SharedPreferences rater;

	@Before
	public void earlierLaunches() {
		Context context = RuntimeEnvironment.getApplication();
		// Marks the app as launched before, so a launch in these tests is not a first launch.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstLaunch", false).commit();
		// Mode 0 is MODE_PRIVATE.
		rater = context.getSharedPreferences("kAppiraterPreferencesKey", 0);
		rater.edit().putInt("kPreferencesKeyLaunchCount", 3)
				.putLong("kPreferencesKeyFirstLaunchDate", System.currentTimeMillis() - 4 * DAY).commit();
	}

	@After
	public void finish() {
		GameHarness.finish();
	}

	@Test
	public void fourthLaunchPromptsAndRateNowOpensTheMarket() {
		DrahtkernActivity activity = GameHarness.launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The app title must be inserted directly before ", would", which checks the title was
		// filled into the message text.
		assertTrue(shadowOf(prompt).getMessage().toString()
				.contains(DrahtkernEngine.getVariableValue("sys_appTitle") + ", would"));

		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
		// Rate now starts an intent whose data is the market page for this package, and it sets
		// the disabled flag.
		assertEquals("market://details?id=com.tornenex.drahtkern",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(rater.getBoolean("kPreferencesKeyDisabled", false));
	}

	@Test
	public void tooEarlyWaitsLaterResetsTheCountNoThanksDisables() {
		// Only one day has passed since the first launch, so no prompt appears even though the
		// count qualifies.
		rater.edit().putLong("kPreferencesKeyFirstLaunchDate", System.currentTimeMillis() - DAY).commit();
		DrahtkernActivity activity = GameHarness.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		rater.edit().putLong("kPreferencesKeyFirstLaunchDate", System.currentTimeMillis() - 4 * DAY).commit();
		// Runs the rating check directly, without another launch. The date is back at four days
		// and the count still qualifies, so the prompt shows.
		activity.reviewPrompt.maybePromptRating();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		GameHarness.idle();
		// The neutral button, Later, resets the launch count to 0 rather than disabling the
		// prompt.
		assertEquals(0, rater.getInt("kPreferencesKeyLaunchCount", -1));

		rater.edit().putInt("kPreferencesKeyLaunchCount", 3).commit();
		activity.reviewPrompt.maybePromptRating();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHarness.idle();
		// reset clears the latest dialog, so the null check below means no new prompt appeared
		// even though count and date both qualify after No thanks.
		ShadowAlertDialog.reset();
		rater.edit().putInt("kPreferencesKeyLaunchCount", 3).commit();
		activity.reviewPrompt.maybePromptRating();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
