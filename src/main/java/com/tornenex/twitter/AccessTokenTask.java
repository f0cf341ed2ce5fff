/*
 * Exchanges an OAuth request token and verifier for an access token off the UI thread, after the
 * authorization page redirects. The owner chain runs AuthListener, ShowAuthDialogTask and
 * RequestTokenTask up to TwitterShare, whose Twitter client and preferences it uses. On success
 * the token, secret and account name are saved for later shares and the status dialog opens. Any
 * failure cancels the task, so onCancelled shows an alert and resumes the engine instead.
 */
package com.tornenex.twitter;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tornenex.drahtkern.DrahtkernEngine;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

final class AccessTokenTask extends AsyncTask<String, String, String> {

  final AuthListener owner;

  private final RequestToken token;

  private final String verifier;

  AccessTokenTask(
    AuthListener owner,
    RequestToken token,
    String verifier) {

    this.owner = owner;
    this.token = token;
    this.verifier = verifier;
  }

  private String fetchAccessToken() {
    try {
      AccessToken accessToken =
        this.owner.owner.owner.owner.twitter
          .getOAuthAccessToken(this.token, this.verifier);

      if (accessToken == null) {
        // Cancelling from doInBackground makes AsyncTask call onCancelled instead of
        // onPostExecute.
        this.cancel(true);
      } else {
        String userName =
          this.owner.owner.owner.owner
            .twitter.verifyCredentials().getName();

        SharedPreferences.Editor editor =
          this.owner.owner.owner.owner.preferences.edit();

        // The TwitterShare constructor reads back these same key names.
        editor.putString("auth_key", accessToken.getToken());
        editor.putString("auth_secret_key", accessToken.getTokenSecret());
        editor.putString("user_name", userName);
        editor.commit();
      }
    } catch (TwitterException e) {
      e.printStackTrace();
      this.cancel(true);
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params) {
    return this.fetchAccessToken();
  }

  @Override
  protected final void onCancelled() {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post status to twitter.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  protected final void onPostExecute(String authToken) {
    this.owner.owner.owner.owner.showStatusDialog();
  }
}
