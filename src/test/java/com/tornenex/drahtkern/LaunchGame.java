package com.tornenex.drahtkern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game here: Robolectric plays Android, launching DrahtkernActivity and giving its view
 * a surface, and the game runs for two seconds. Not part of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

	@Test
	public void play() throws InterruptedException {
		DrahtkernActivity activity = GameHarness.launch();
		System.out.println("engine init: " + DrahtkernEngine.getVariableValue("stub_initPath"));
		System.out.println("engine state: " + DrahtkernEngine.getVariableValue("stub_state"));
		System.out.println("window: " + DrahtkernEngine.getVariableValue("v_width") + "x"
				+ DrahtkernEngine.getVariableValue("v_height") + ", UI scale "
				+ DrahtkernEngine.getVariableValue("r_uiScale"));
		for (int second = 1; second <= 2; second++) {
			Thread.sleep(1000);
			GameHarness.idle();
			System.out.println("frames drawn after " + second + " s: " + GameHarness.count("stub_draws"));
		}
		System.out.println("activity: " + activity.getLocalClassName() + ", quitting");
		GameHarness.finish();
		System.out.println("engine state: " + DrahtkernEngine.getVariableValue("stub_state"));
	}
}
