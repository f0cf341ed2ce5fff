/*
 * End-to-end tests of Twitter sharing against TwitterApiStub, started once for the whole class. A
 * share notification pauses the game and, unless a saved token is accepted, shows AuthDialog. The
 * test follows the sign-in redirect itself and hands the callback to that dialog's WebViewClient,
 * then presses Post in StatusDialog and waits for the engine alert with the game running again.
 * The tests check that the token and user name are saved, that a callback seen only when a page
 * starts stops the WebView, that a saved token skips sign-in, and that a forged verifier fails
 * without saving anything.
 */
package com.tornenex.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.GameHarness;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.twitterapi.TwitterApiStub;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

  private static final String NOTE = "kAppNotificationShareOnTwitter";
  private static final String KEY = "kAppNotificationShareOnTwitterKeyMessage=";
  private static final String POSTED = "Posted status to twitter.";
  private static final String FAILED = "Failed to post status to twitter.";

  private Activity activity;

  // twitter4j reads its URL properties once, at its first use.
  @BeforeClass public static void startTwitterApi() throws Exception { TwitterApiStub.start(); }

  @Before public void launch() { activity = GameHarness.launch(); }

  @After public void finish() { GameHarness.finish(); }

  private static String engine(String name) { return DrahtkernEngine.getVariableValue(name); }

  /** Runs the main looper until a dialog of the type shows, for up to 10 s. */
  private static <T extends Dialog> T await(Class<T> type) {
    // waitUntil returns once the predicate holds or its time runs out. The assertNotNull then
    // fails with a message naming the type instead of returning null.
    GameHarness.waitUntil(() -> shown(type) != null);
    assertNotNull("no " + type.getSimpleName() + " shown", shown(type));
    return shown(type);
  }

  /**
   * Dismissed dialogs stay in the shown list, so only one still showing is returned. Otherwise a
   * closed dialog from an earlier step could match.
   */
  private static <T extends Dialog> T shown(Class<T> type) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (type.isInstance(d) && d.isShowing()) return type.cast(d);
    }
    return null;
  }

  private static void awaitAlert(String alert) {
    GameHarness.waitFor("stub_alert", alert);
    // A finished share must leave both the expected alert and a running game.
    assertEquals(alert, engine("stub_alert"));
    assertEquals("running", engine("stub_state"));
  }

  /** The authenticate page's redirect (the player signs in there), as the WebView would get it. */
  private static String signIn(String authUrl) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(authUrl).openConnection();
    // Without following the redirect, the 302 is kept and its Location header, the callback URL
    // carrying oauth_verifier, is returned instead of fetched.
    connection.setInstanceFollowRedirects(false);
    assertEquals(302, connection.getResponseCode());
    return connection.getHeaderField("Location");
  }

  /** Signs in through the auth dialog, handing the callback (verifier forged unless null) to it. */
  private static void followAuthDialog(String forgedVerifier) throws Exception {
    AuthDialog dialog = await(AuthDialog.class);
    assertEquals("paused", engine("stub_state"));
    String callback = signIn(shadowOf(dialog.webView).getLastLoadedUrl());
    if (forgedVerifier != null) {
      // Replaces only the verifier's value, up to the next '&' or the end:
      // "...&oauth_verifier=abc" becomes "...&oauth_verifier=forged".
      callback = callback.replaceAll("oauth_verifier=[^&]*", "oauth_verifier=" + forgedVerifier);
    }
    // The client must return true, which means it took the callback itself instead of letting the
    // WebView load it.
    assertTrue(shadowOf(dialog.webView).getWebViewClient()
      .shouldOverrideUrlLoading(dialog.webView, callback));
  }

  private void postFromStatusDialog(String message) throws Exception {
    StatusDialog dialog = await(StatusDialog.class);
    assertEquals("paused", engine("stub_state"));
    ArrayList<View> views = new ArrayList<>();
    // Finds views by the localized Post text. Only Buttons are clicked, because a label with the
    // same text would match as well.
    dialog.getWindow().getDecorView().findViewsWithText(
      views, activity.getString(StringIds.POST), View.FIND_VIEWS_WITH_TEXT);
    for (View v : views) {
      if (v instanceof Button) v.performClick();
    }
    awaitAlert(POSTED);
    // The newest status the API received must be this share's message.
    assertEquals(message, TwitterApiStub.STATUSES.get(TwitterApiStub.STATUSES.size() - 1));
  }

  @Test public void signInSavesAccessTokenAndPosts() throws Exception {
    GameHarness.post(NOTE, KEY + "Signed in: 42 points");
    followAuthDialog(null);
    postFromStatusDialog("Signed in: 42 points");
    SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
    assertNotNull(prefs.getString("auth_key", null));
    assertNotNull(prefs.getString("auth_secret_key", null));
    assertEquals(TwitterApiStub.USER_NAME, prefs.getString("user_name", null));
  }

  @Test public void callbackSeenOnlyOnPageStartedStopsTheWebView() throws Exception {
    GameHarness.post(NOTE, KEY + "Redirected: 9 points");
    AuthDialog dialog = await(AuthDialog.class);
    boolean[] stopped = {false};
    // This WebView only records whether stopLoading was called, so the test can see that the
    // client stopped loading.
    WebView view = new WebView(dialog.getContext()) {
      @Override public void stopLoading() { stopped[0] = true; }
    };
    // The callback URL is passed to onPageStarted directly, as if the redirect were seen only when
    // the page began to load.
    shadowOf(dialog.webView).getWebViewClient()
      .onPageStarted(view, signIn(shadowOf(dialog.webView).getLastLoadedUrl()), null);
    assertTrue(stopped[0]);
    postFromStatusDialog("Redirected: 9 points");
  }

  @Test public void savedTokenIsVerifiedAndUsedWithoutSignIn() throws Exception {
    // Builds a real access token with twitter4j against the same API: request token, sign-in
    // redirect, verifier taken from it, then access token. It is saved under the keys the app
    // reads.
    Twitter twitter = new TwitterFactory().getInstance();
    twitter.setOAuthConsumer("consumer", "secret");
    RequestToken request = twitter.getOAuthRequestToken();
    AccessToken token = twitter.getOAuthAccessToken(request,
      Uri.parse(signIn(request.getAuthenticationURL())).getQueryParameter("oauth_verifier"));
    activity.getPreferences(Activity.MODE_PRIVATE).edit().putString("auth_key", token.getToken())
      .putString("auth_secret_key", token.getTokenSecret()).commit();

    GameHarness.post(NOTE, KEY + "Saved token: 7 points");
    postFromStatusDialog("Saved token: 7 points");
    // No AuthDialog was shown at any point, so the saved token was accepted without sign-in.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      assertFalse(d instanceof AuthDialog);
    }
  }

  @Test public void rejectedVerifierShowsFailureAndResumes() throws Exception {
    GameHarness.post(NOTE, KEY + "Never posted");
    followAuthDialog("forged");
    awaitAlert(FAILED);
    assertFalse(TwitterApiStub.STATUSES.contains("Never posted"));
    // The failed verification must leave no saved token behind.
    assertNull(activity.getPreferences(Activity.MODE_PRIVATE).getString("auth_key", null));
  }
}
