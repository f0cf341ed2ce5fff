package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.analytics.i;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics session, page views and dispatch on stop. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	@Before
	public void setUp()
	{
		// the tracker stand-in is one instance per sandbox: drop what earlier tests left
		i.a().account = null;
		i.a().queued.clear();
		i.dispatched.clear();
	}

	@After
	public void tearDown()
	{
		GameHarness.finish();
	}

	@Test
	public void sessionWithHomeTracksPagesAndDispatchesOnStop()
	{
		GameHarness.launch();
		String key = DrahtkernEngine.getVariableValue("sys_appAnalyticsKey");
		assertEquals(key, i.a().account);
		GameHarness.post("kAnalyticsManagerTrackPageView", "kAnalyticsManagerTrackPageViewKeyName=Level 2");
		GameHarness.post("kAnalyticsManagerTrackPageView");
		assertEquals(Arrays.asList(key + ":Home", key + ":Level 2", key + ":Unspecified"), i.a().queued);
		assertTrue(i.dispatched.isEmpty());

		GameHarness.controller.pause().stop();
		assertEquals(Arrays.asList(key + ":Home", key + ":Level 2", key + ":Unspecified"), i.dispatched);
		assertTrue(i.a().queued.isEmpty());
	}

	@Test
	public void emptyKeyGivesNoTracker()
	{
		DrahtkernEngine.setVariableValue("sys_appAnalyticsKey", "");
		DrahtkernActivity activity = GameHarness.launch();
		assertNull(activity.analyticsManager);
		GameHarness.post("kAnalyticsManagerTrackPageView");
		assertTrue(i.a().queued.isEmpty());
	}
}
