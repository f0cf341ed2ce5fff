/*
 * Handles the end of the feed dialog opened by FacebookShare.postFeed. Every outcome resumes the
 * engine that login paused. Only the two error callbacks also show an alert; completion and cancel
 * finish silently.
 */
package com.tornenex.facebook;

import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class PostListener implements DialogListener {

  final FacebookShare owner;

  PostListener (FacebookShare owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel() {
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onComplete(final Bundle values) {
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onError(DialogError e) {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post to facebook.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onFacebookError(FacebookError e) {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to post to facebook.");
    DrahtkernEngine.resumeEngine();
  }
}
