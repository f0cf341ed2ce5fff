/*
 * Tests that the three score-manager notifications reach OpenFeint only after a player has logged
 * in: the dashboard opens, the achievement unlocks and the score is submitted. Posts made before
 * login must leave no trace. With an empty OpenFeint id, none of the three notifications gets a
 * receiver.
 */
package com.tornenex.drahtkern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	private static final String UI = "kScoreManagerNotificationPresentUserInterface";
	private static final String UNLOCK = "kScoreManagerNotificationDidUnlockAchievement";
	private static final String SUBMIT = "kScoreManagerNotificationSubmitScore";

	/**
	 * These OpenFeint statics keep their values between tests, so each test starts them empty.
	 */
	@Before public void clearOpenFeint() {
		OpenFeint.player = null;
		Achievement.UNLOCKED.clear();
		Score.SUBMITTED.clear();
		Dashboard.OPENED = 0;
	}

	@After public void finish() { GameHarness.finish(); }

	/**
	 * Each argument is passed as "name=value". The achievement id "ach 1" contains a space, and
	 * the score arrives as the text "1500" but is expected back as the long 1500L.
	 */
	private static void postAll() {
		GameHarness.post(UI);
		GameHarness.post(UNLOCK, UNLOCK + "KeyOpenFeintIdentifier=ach 1", UNLOCK + "KeyName=First");
		GameHarness.post(SUBMIT, SUBMIT + "KeyOpenFeintIdentifier=lb1", SUBMIT + "KeyName=Best", SUBMIT + "KeyScore=1500");
	}

	@Test public void scoresReachOpenFeintOnlyAfterLogin() {
		GameHarness.launch();
		postAll();
		assertEquals(0, Dashboard.OPENED);
		assertEquals(Collections.emptyList(), Achievement.UNLOCKED);
		assertTrue(Score.SUBMITTED.isEmpty());

		// Advances the main looper's clock by one second and runs what was delayed until then.
		// After that, the same posts must each arrive exactly once.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		postAll();
		assertEquals(1, Dashboard.OPENED);
		assertEquals(Arrays.asList("ach 1"), Achievement.UNLOCKED);
		assertEquals(Collections.singletonMap("lb1", 1500L), Score.SUBMITTED);
	}

	@Test public void emptyOpenFeintIdRegistersNothing() {
		DrahtkernEngine.setVariableValue("sys_appOpenFeintID", "");
		GameHarness.launch();
		// A count of 0 means no receiver was registered for the notification.
		for (String name : new String[] { UI, UNLOCK, SUBMIT }) {
			assertEquals(0, GameHarness.count("stub_receivers_" + name));
		}
	}
}
