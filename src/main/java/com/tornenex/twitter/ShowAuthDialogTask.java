/*
 * Runs on the UI thread and opens AuthDialog at the request token's authentication URL. Its
 * AuthListener keeps the same token for the later access-token exchange.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernActivity;

import twitter4j.auth.RequestToken;

final class ShowAuthDialogTask implements Runnable {

  final RequestTokenTask owner;

  private final RequestToken token;

  ShowAuthDialogTask(
    RequestTokenTask owner,
    RequestToken token) {

    this.owner = owner;
    this.token = token;
  }

  @Override
  public final void run() {
    AuthDialog authDialog = new AuthDialog(
      DrahtkernActivity.getActivity(),
      this.token.getAuthenticationURL(),
      new AuthListener(this, this.token));
    authDialog.show();
  }
}
