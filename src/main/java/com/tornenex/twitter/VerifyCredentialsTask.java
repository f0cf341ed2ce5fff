/*
 * Checks a stored access token by calling verifyCredentials in the background behind a progress
 * dialog, and on success opens the status dialog. On failure it dismisses the dialog, shows an
 * alert, resumes the engine, forgets the token and calls share again. That call pauses the engine
 * once more and starts the full authorization flow.
 */
package com.tornenex.twitter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tornenex.drahtkern.DrahtkernEngine;

import twitter4j.TwitterException;

final class VerifyCredentialsTask extends AsyncTask<String, String, String> {

  final TwitterShare owner;

  private final ProgressDialog dialog;

  VerifyCredentialsTask(
    TwitterShare owner,
    ProgressDialog dialog) {

    this.owner = owner;
    this.dialog = dialog;
  }

  private String verifyCredentials() {
    try {
      if (this.owner.twitter.verifyCredentials() == null) {
        // A null result is handled like a rejected token by sending it through the same catch.
        throw new TwitterException("invalid token i guess");
      }
    } catch (TwitterException e) {
      this.cancel(true);
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params) {
    return this.verifyCredentials();
  }

  @Override
  protected final void onCancelled() {
    this.dialog.dismiss();
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post status to twitter.");
    DrahtkernEngine.resumeEngine();
    // Nulling the token before calling share sends the retry down the request-token path instead
    // of back into this task.
    this.owner.accessToken = null;
    this.owner.share();
  }

  @Override
  protected final void onPostExecute(String response) {
    this.dialog.dismiss();
    this.owner.showStatusDialog();
  }

  @Override
  protected final void onPreExecute() {
    this.dialog.show();
  }
}
