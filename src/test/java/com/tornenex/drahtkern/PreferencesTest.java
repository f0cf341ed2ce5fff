/*
 * Tests the renderPerformance list preference, which offers levels 1 to 4 and defaults to 3.
 * Leaving the preference screen with a changed level shows a restart dialog; its Ok button
 * schedules an alarm that relaunches DrahtkernActivity and then exits the process. Leaving with no
 * change shows nothing.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The render performance preference and the restart it asks for. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@After
	public void finish() {
		GameHarness.finish();
	}

	@Test
	public void changedLevelAsksForARestartThatRelaunchesAndExits() {
		DrahtkernActivity game = GameHarness.launch();
		ActivityController<DrahtkernPreferenceActivity> screen =
				Robolectric.buildActivity(DrahtkernPreferenceActivity.class).setup();
		ListPreference level = (ListPreference) screen.get().findPreference("renderPerformance");
		assertArrayEquals(new CharSequence[] {"1", "2", "3", "4"}, level.getEntryValues());
		assertEquals("3", level.getValue());

		level.setValue("2");
		// The restart question comes when the screen pauses and stops, not on setValue. By then
		// getRenderPerformance already reads the new level, 2, as an int.
		screen.pause().stop();
		assertEquals(2, DrahtkernPreferenceActivity.getRenderPerformance(game));
		AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(StringIds.restartTitle), shadowOf(restart).getTitle());

		// clicked and exited bracket the click, so the alarm time can be checked against a window
		// instead of an exact instant.
		long clicked = System.currentTimeMillis();
		int[] exitStatus = {-1};
		// System.exit would end the JVM running the tests. checkExit records the status and throws
		// instead, unwinding out of performClick into the empty catch below. checkPermission
		// allows everything else, including setting the manager back to null in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			GameHarness.idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		long exited = System.currentTimeMillis();
		assertEquals(2, exitStatus[0]);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm relaunch = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, relaunch.getType());
		// The alarm must fire 1500 ms after the click. For example, with clicked = 10000 and
		// exited = 10020, the trigger must fall within 11500..11520.
		assertTrue(relaunch.getTriggerAtMs() >= clicked + 1500 && relaunch.getTriggerAtMs() <= exited + 1500);
		assertEquals(DrahtkernActivity.class.getName(),
				shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void unchangedLevelAsksNothing() {
		// The screen opens and closes with no level changed, so no dialog may appear.
		Robolectric.buildActivity(DrahtkernPreferenceActivity.class).setup().pause().stop();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
