/*
 * Connects the authorization dialog to the access-token exchange. A redirect's oauth_verifier
 * query value, together with the request token kept here, starts an AccessTokenTask. Errors show
 * an alert and resume the engine, while a cancel only resumes it.
 */
package com.tornenex.twitter;

import android.net.Uri;

import com.tornenex.drahtkern.DrahtkernEngine;

import twitter4j.auth.RequestToken;

final class AuthListener extends AuthCallback {

  final ShowAuthDialogTask owner;

  private final RequestToken token;

  AuthListener(
    ShowAuthDialogTask owner,
    RequestToken token) {

    super();
    this.owner = owner;
    this.token = token;
  }

  @Override
  public final void onError() {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post status to twitter.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onRedirect(final String url) {
    // If the redirect has no such parameter, the verifier is null and is passed on as is.
    String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
    new AccessTokenTask(this, this.token, verifier).execute();
  }

  @Override
  public final void onCancel() {
    TwitterShare.resumeGame();
  }
}
