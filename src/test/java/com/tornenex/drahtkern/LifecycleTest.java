/*
 * Robolectric tests of how DrahtkernActivity ties lifecycle events and the Menu key to its render
 * thread and the engine. Pausing must switch the render thread to on-demand mode and pause the
 * engine, and resuming must undo both. Only the activity that is current may terminate the engine
 * when destroyed. Menu offers the preference screen unless the engine reports an active session,
 * in which case the refusal comes back as an engine alert.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pause / resume, quit, the Menu key. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@After public void finish() { GameHarness.finish(); }

	private static String var(String name) { return DrahtkernEngine.getVariableValue(name); }

	/**
	 * Sends a whole press, down then up, then idles the main looper so whatever the press opened
	 * exists before the caller inspects it.
	 */
	private static void menuKey(DrahtkernActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		GameHarness.idle();
	}

	@Test public void pauseStopsRenderingAndEngineAndResumeUndoesIt() throws InterruptedException {
		DrahtkernActivity activity = GameHarness.launch();
		RenderThread thread = activity.getSurfaceView().renderThread;
		GameHarness.controller.pause();
		assertEquals(DrahtkernSurfaceView.RENDERMODE_WHEN_DIRTY, thread.getRenderMode());
		assertEquals("paused", var("stub_state"));
		int draws = GameHarness.count("stub_draws");
		// With nothing drawing, the count must be the same after 100 ms. This shows the loop
		// stopped, not that it slowed.
		Thread.sleep(100);
		assertEquals(draws, GameHarness.count("stub_draws"));

		GameHarness.controller.resume();
		assertEquals(DrahtkernSurfaceView.RENDERMODE_CONTINUOUSLY, thread.getRenderMode());
		assertEquals("running", var("stub_state"));
		// Rendering is continuous again, so the draw counter must move past the value recorded
		// while paused.
		GameHarness.waitFor("stub_draws");
		assertTrue(GameHarness.count("stub_draws") > draws);
	}

	@Test public void onlyCurrentActivityTerminatesEngineOnDestroy() {
		GameHarness.launch();
		// A second activity is fully set up while the first is still live, which makes it the
		// current activity.
		ActivityController<DrahtkernActivity> newer = Robolectric.buildActivity(DrahtkernActivity.class).setup();
		GameHarness.finish();
		// Finishing the older activity leaves the engine initialized. Only destroying the newer
		// one, further down, terminates the engine and clears getActivity.
		assertTrue(DrahtkernEngine.isInitialized());
		assertEquals(newer.get(), DrahtkernActivity.getActivity());
		newer.pause().stop().destroy();
		assertEquals("terminated", var("stub_state"));
		assertNull(DrahtkernActivity.getActivity());
	}

	@Test public void menuKeyOutOfSessionOffersPreferences() {
		DrahtkernActivity activity = GameHarness.launch();
		menuKey(activity);
		// the options panel is the newest window: a list of the menu's items
		String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
		ListView menu = (ListView) ((ViewGroup) WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1])).getChildAt(0);
		// Outside a session the menu holds exactly one item, Preferences.
		assertEquals(1, menu.getCount());
		assertEquals("Preferences", ((TextView) menu.getChildAt(0).findViewById(android.R.id.title)).getText().toString());
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		// Robolectric records the started intent instead of opening the screen. Its component must
		// be the preference activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrahtkernPreferenceActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test public void menuKeyInSessionShowsEngineAlertFromRenderThread() {
		// Set before launch, so the Menu press happens with a session active. The refusal arrives
		// only as stub_alert, so waitFor polls for it, and no activity may be started.
		DrahtkernEngine.setVariableValue("sys_appSessionActive", "1");
		DrahtkernActivity activity = GameHarness.launch();
		menuKey(activity);
		GameHarness.waitFor("stub_alert", "Settings are only available in the main menu.");
		assertEquals("Settings are only available in the main menu.", var("stub_alert"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
