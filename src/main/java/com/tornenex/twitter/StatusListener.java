/*
 * Reports how the status dialog ended. Success shows a posted message and resumes the engine,
 * failure shows an error alert and resumes it, and a cancel only resumes it. The url given to
 * onRedirect is ignored.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernEngine;

final class StatusListener extends AuthCallback {

  final TwitterShare owner;

  StatusListener(TwitterShare owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onError() {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post status to twitter.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onRedirect(final String url) {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Posted status to twitter.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onCancel() {
    TwitterShare.resumeGame();
  }
}
