package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Ads, and the banner hidden while paused. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	@After
	public void tearDown()
	{
		GameHarness.finish();
	}

	@Test
	public void bannerAtBottomBlockingDialogAndSkipDismissesBoth()
	{
		DrahtkernActivity activity = GameHarness.launch();
		GameHarness.post("kAdManagerNotificationPresentAdvertisment");
		View banner = activity.adManager.adView;
		assertEquals(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams)banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());

		GameHarness.post("kAdManagerNotificationPresentAdvertisment", "kAdManagerNotificationPresentAdvertismentKeyIsBlocking=1");
		Dialog dialog = activity.adManager.blockingDialog;
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("Press back again to close this app.", ShadowToast.getTextOfLatestToast());
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
		assertTrue(dialog.isShowing());

		GameHarness.post("kAdManagerNotificationDidClickSkipButton");
		assertFalse(dialog.isShowing());
		assertNull(banner.getParent());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void adsKeepTheirSizeBelowDensityOne()
	{
		DrahtkernActivity activity = GameHarness.launch();
		GameHarness.post("kAdManagerNotificationPresentAdvertisment");
		assertEquals(480, activity.adManager.adView.getMinimumWidth());
		GameHarness.post("kAdManagerNotificationPresentAdvertisment", "kAdManagerNotificationPresentAdvertismentKeyIsBlocking=1");
		ViewGroup content = activity.adManager.blockingDialog.findViewById(android.R.id.content);
		ViewGroup.LayoutParams size = content.getChildAt(0).getLayoutParams();
		assertEquals(480, size.width);
		assertEquals(150, size.height);
	}

	@Test
	public void bannerHiddenOnPauseShownOnResume()
	{
		DrahtkernActivity activity = GameHarness.launch();
		GameHarness.post("kAdManagerNotificationPresentAdvertisment");
		View banner = activity.adManager.adView;
		GameHarness.controller.pause();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		GameHarness.controller.resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void emptyKeyGivesNoAds()
	{
		DrahtkernEngine.setVariableValue("sys_appAdWhirlKey", "");
		DrahtkernActivity activity = GameHarness.launch();
		assertEquals("", DrahtkernEngine.getVariableValue("stub_receivers_kAdManagerNotificationPresentAdvertisment"));
		GameHarness.post("kAdManagerNotificationPresentAdvertisment");
		GameHarness.post("kAdManagerNotificationPresentAdvertisment", "kAdManagerNotificationPresentAdvertismentKeyIsBlocking=1");
		assertNull(activity.adManager.adView);
		assertNull(activity.adManager.blockingDialog);
	}
}
