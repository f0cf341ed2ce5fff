/*
 * Robolectric tests that launch DrahtkernActivity through GameHarness and read the engine's
 * variables to check what the app handed it at start-up and after a later surface change. Each
 * test begins with GameHarness.launch, and the @After hook ends that game so the next test can
 * launch again.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Launch with a surface, start-up checks, a later surface change. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Runs after every test, failed ones included, so no test starts with the previous test's game
	 * still running.
	 */
	@After public void finish() { GameHarness.finish(); }

	private static String var(String name) { return DrahtkernEngine.getVariableValue(name); }

	@Test public void launchStartsEngineFromSurfaceAndDrawsFrames() {
		DrahtkernActivity activity = GameHarness.launch();
		assertEquals("running", var("stub_state"));
		assertEquals(activity.getApplicationInfo().sourceDir, var("stub_initPath"));
		assertEquals("800", var("v_width"));
		assertEquals("480", var("v_height"));
		// The launch surface is 800x480, and the expected UI scale is width over height: 800 / 480
		// ≈ 1.66667. Because it is a float, it is compared within 1e-5.
		assertEquals(800 / 480.0f, DrahtkernEngine.getFloatVariable("r_uiScale"), 1e-5f);
		assertEquals("1", var("r_textureScale"));
		assertEquals("0", var("sys_drawFPS"));
		assertEquals(activity.getFilesDir().getAbsolutePath(), var("sys_outpath"));
		assertEquals("1", var("stub_receivers_kAppNotificationDidDetermineHostPerformance"));
		assertEquals("1", var("stub_receivers_kAppNotificationShareOnTwitter"));
		// The count is taken before waitFor so the next assertion shows drawing continues after
		// launch, not merely that some frame was drawn once.
		int draws = GameHarness.count("stub_draws");
		GameHarness.waitFor("stub_draws");
		assertTrue(GameHarness.count("stub_draws") > draws);

		// first launch: the settings hint, whose Ok shows the engine alert
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(StringIds.settingsHintTitle), shadowOf(hint).getTitle().toString());
		// The click's effects run on the main looper, so idle drains it before stub_alert is read.
		hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
		assertEquals("Game is not running smooth? Press the Android settings button!", var("stub_alert"));
		// Exactly one dialog has been shown in all, the hint, so showing the alert did not add a
		// second Android dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test public void otherAppIdShowsPackageMismatchDialog() {
		// Set before launch so that the app id disagrees with the manifest package. The message
		// below quotes both names.
		DrahtkernEngine.setVariableValue("sys_appID", "com.example.other");
		GameHarness.launch();
		Dialog first = ShadowDialog.getShownDialogs().get(0);
		assertEquals("package name does not match manifest.xml='com.tornenex.drahtkern' != sys_appID='com.example.other'",
				shadowOf((AlertDialog) first).getMessage().toString());
	}

	@Test public void laterSurfaceChangeResendsWindowSettingsWithEngineScales() {
		GameHarness.launch();
		// These scales are set before the surface change, and the assertions below require them to
		// come through unchanged: r_uiScale stays 2.5 rather than becoming 1024 / 600.
		DrahtkernEngine.setVariableValue("r_uiScale", "2.5");
		DrahtkernEngine.setVariableValue("r_textureScale", "2");
		String console = var("stub_console");
		GameHarness.surfaceChanged(1024, 600);
		// waitFor runs until the console reads the old text plus "AwakeRender;". The equality that
		// follows then shows nothing else was appended.
		GameHarness.waitFor("stub_console", console + "AwakeRender;");
		assertEquals(console + "AwakeRender;", var("stub_console"));
		assertEquals("2", var("stub_windowSettings"));
		assertEquals("1024", var("v_width"));
		assertEquals("600", var("v_height"));
		assertEquals(2.5f, DrahtkernEngine.getFloatVariable("r_uiScale"), 1e-5f);
		assertEquals("2", var("r_textureScale"));
	}
}
