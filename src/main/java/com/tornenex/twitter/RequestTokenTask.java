/*
 * Runs on a background thread through RunnableTask and asks Twitter for an OAuth request token. On
 * success it hands the token to the UI thread, where ShowAuthDialogTask opens the authorization
 * dialog. A null token or any exception shows an alert and resumes the paused engine.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;

import twitter4j.auth.RequestToken;

final class RequestTokenTask implements Runnable {

  final TwitterShare owner;

  RequestTokenTask(TwitterShare owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      RequestToken token = this.owner.twitter.getOAuthRequestToken();
      if (token == null) {
        DrahtkernEngine.displayGameAlertCenterMessage(
          "Failed to post status to twitter.");
        DrahtkernEngine.resumeEngine();
      } else {
        // The dialog has to be built on the UI thread, so it is posted there rather than created
        // here.
        DrahtkernActivity.getActivity()
          .runOnUiThread(new ShowAuthDialogTask(this, token));
      }
    } catch (Exception e) {
      e.printStackTrace();
      DrahtkernEngine.displayGameAlertCenterMessage(
        "Failed to post status to twitter.");
      DrahtkernEngine.resumeEngine();
    }
  }
}
