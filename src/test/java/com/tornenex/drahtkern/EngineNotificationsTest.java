package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornenex.promotion.PromotionActivity;
import com.tornenex.promotion.PromotionFacebookActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Notifications posted through the engine stand-in's console. */
@RunWith(RobolectricTestRunner.class)
public class EngineNotificationsTest {

	@After public void finish() { GameHarness.finish(); }

	private static String var(String name) { return DrahtkernEngine.getVariableValue(name); }

	private static Intent next(Activity activity, Class<?> target) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertView(Intent intent, String url) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(url), intent.getData());
	}

	@Test public void hostPerformanceSetsPerformanceAndTextureScaleFromStoredLevel() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("renderPerformance", "4").commit();
		GameHarness.launch();
		GameHarness.post("kAppNotificationDidDetermineHostPerformance");
		assertEquals("2", var("sys_performance"));
		assertEquals("2", var("r_textureScale"));
		assertEquals("800", var("v_width"));
		assertEquals("1.666667", var("r_uiScale"));
	}

	@Test public void crossPromotionListsFourRowsAndEachRowLaunchesItsScreen() {
		Activity game = GameHarness.launch();
		GameHarness.post("kAppNotificationPresentCrossPromotionUserInterface");
		Intent intent = next(game, PromotionActivity.class);
		Activity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
		ListView list = ((PromotionActivity) promotion).getListView();
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Write A Review", ((TextView) row.findViewById(ViewIds.adContainerId)).getText().toString());
		assertTrue(((TextView) row.findViewById(ViewIds.adLayoutId)).getText().toString().startsWith("Show us some love"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent mail = shadowOf(promotion).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(body.toString().contains("it's called " + var("sys_appTitle") + "."));
		assertTrue(body.toString().contains(var("sys_appDescription")));
		assertTrue(body.toString().contains(var("sys_appURL")));
		assertEquals("https://play.google.com/store/apps/details?id=com.tornenex.drahtkern",
				body.getSpans(0, body.length(), URLSpan.class)[0].getURL());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertView(shadowOf(promotion).getNextStartedActivity(), "market://details?id=com.tornenex.drahtkern");

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent app = next(promotion, PromotionFacebookActivity.class);
		assertEquals(var("sys_appLikePageFacebookID"), app.getStringExtra("kPromotionFacebookActivityKeyPageID"));
		assertTrue(app.getStringExtra("kPromotionFacebookActivityKeyHeader").contains("<b>" + var("sys_appTitle") + "</b>"));

		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Intent company = next(promotion, PromotionFacebookActivity.class);
		assertTrue(company.getStringExtra("kPromotionFacebookActivityKeyHeader").contains("company called <b>brightgear</b>"));
	}

	@Test public void buyFullVersionOpensUrlOrOffersAppUrlWhenEmpty() {
		Activity game = GameHarness.launch();
		GameHarness.post("kAppNotificationPresentBuyFullVersionUserInterface");
		assertView(shadowOf(game).getNextStartedActivity(), var("sys_appBuyFullVersionURL"));

		DrahtkernEngine.setVariableValue("sys_appBuyFullVersionURL", "");
		GameHarness.post("kAppNotificationPresentBuyFullVersionUserInterface");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertView(shadowOf(game).getNextStartedActivity(), var("sys_appURL"));
	}

	@Test public void likeOnFacebookLoadsLikeBoxAndReloadsAfterLogin() {
		Activity game = GameHarness.launch();
		GameHarness.post("kAppNotificationPresentLikeAppOnFacebookInterface");
		Intent intent = next(game, PromotionFacebookActivity.class);
		Activity like = Robolectric.buildActivity(PromotionFacebookActivity.class, intent).setup().get();
		WebView view = (WebView) shadowOf(like).getContentView();
		ShadowWebView web = shadowOf(view);
		ShadowWebView.LoadData first = web.getLastLoadData();
		assertTrue(first.data.contains("<p>Press the 'Like' button to share <b>" + var("sys_appTitle") + "</b>"));
		assertTrue(first.data.contains("likebox.php?id=" + var("sys_appLikePageFacebookID") + "&amp;"));

		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.facebook.com/login.php"));
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view,
				"https://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php?x=1"));
		assertNotSame(first, web.getLastLoadData());
		assertEquals(first.data, web.getLastLoadData().data);
	}

	@Test public void openExternalUrlStartsViewIntent() {
		Activity game = GameHarness.launch();
		GameHarness.post("kAppNotificationOpenExternalUrl",
				"kAppNotificationOpenExternalUrlKeyURL=http://wire.example.com/level?id=7&mode=hard");
		assertView(shadowOf(game).getNextStartedActivity(), "http://wire.example.com/level?id=7&mode=hard");
	}

	@Test public void settingsUserInterfaceOpensPreferenceScreen() {
		Activity game = GameHarness.launch();
		GameHarness.post("kAppNotificationPresentSettingsUserInterface");
		next(game, DrahtkernPreferenceActivity.class);
	}
}
