/*
 * Starts sharing a message to Twitter from the game. The constructor restores a saved access token
 * from the activity's private preferences and sets up a Twitter client with the app's consumer key
 * and secret from engine variables. share pauses the engine and takes one of two paths: it checks
 * the saved token in the background, or it runs the request-token, browser authorization and
 * access-token flow. Both paths end in showStatusDialog, and their failures and cancels resume the
 * engine.
 */
package com.tornenex.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.FrameLayout;

import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.StringIds;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public final class TwitterShare {

  /**
   * Shared fill-parent layout parameters, which AuthDialog applies to its WebView.
   */
  public static final FrameLayout.LayoutParams LAYOUT_PARAMS =
    new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.FILL_PARENT,
      FrameLayout.LayoutParams.FILL_PARENT);

  SharedPreferences preferences = null;

  private Activity activity = null;

  AccessToken accessToken = null;

  Twitter twitter = null;

  private String message = null;

  public TwitterShare(
    final Activity activity,
    final String message) {

    this.activity = activity;
    this.message = message;

    this.preferences = this.activity.getPreferences(
      Activity.MODE_PRIVATE);

    String accessTokenKey = this.preferences.getString("auth_key", null);
    String accessTokenSecret = this.preferences.getString("auth_secret_key", null);
    // A token is rebuilt only when both the key and the secret were saved, as AccessTokenTask
    // saves them.
    if (accessTokenKey != null && accessTokenSecret != null) {
      this.accessToken = new AccessToken(accessTokenKey, accessTokenSecret);
    } else {
      this.accessToken = null;
    }

    String consumerKey = DrahtkernEngine.getVariableValue("sys_appTwitterID");
    String consumerSecret = DrahtkernEngine.getVariableValue("sys_appTwitterSecret");

    TwitterFactory factory = new TwitterFactory();
    this.twitter = factory.getInstance();
    // The consumer is set once here; share resets only the access token.
    this.twitter.setOAuthConsumer(consumerKey, consumerSecret);
  }

  protected static void resumeGame() {
    DrahtkernEngine.resumeEngine();
  }

  public final void share() {
    // Clearing first means that when VerifyCredentialsTask retries share after nulling
    // accessToken, the client no longer carries the rejected token.
    this.twitter.setOAuthAccessToken(null);
    DrahtkernEngine.pauseEngine();
    // With a stored token, its credentials are checked first. On failure, VerifyCredentialsTask
    // clears accessToken and calls share again, which then takes the else branch.
    if (this.accessToken != null) {
      this.twitter.setOAuthAccessToken(this.accessToken);

      ProgressDialog dialog = new ProgressDialog(this.activity);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(false);
      dialog.setMessage(this.activity.getString(StringIds.LOADING));
      new VerifyCredentialsTask(this, dialog).execute();
    } else {
      // RequestTokenTask does network work, so RunnableTask runs it off the UI thread behind a
      // spinner.
      Runnable task = new RequestTokenTask(this);

      ProgressDialog progress = new ProgressDialog(this.activity);
      progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
      progress.setCancelable(false);
      progress.setMessage(this.activity.getString(StringIds.LOADING));
      new RunnableTask(this, task, progress).execute();
    }
  }

  /**
   * Called from onPostExecute of VerifyCredentialsTask or AccessTokenTask. It uses the engine's
   * activity, not the one passed to the constructor.
   */
  protected final void showStatusDialog() {
    StatusDialog dialog = new StatusDialog(
      DrahtkernActivity.getActivity(),
      message,
      this.twitter,
      new StatusListener(this));
      dialog.show();
  }
}
