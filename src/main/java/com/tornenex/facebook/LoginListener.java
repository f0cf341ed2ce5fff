/*
 * Receives the result of the Facebook authorization dialog started by FacebookShare.login. On
 * success it saves the session token and expiry into the owner's preferences, where the
 * FacebookShare constructor reads them back, and goes straight on to posting. On cancel or error
 * it resumes the paused engine, and errors also show an alert.
 */
package com.tornenex.facebook;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class LoginListener implements DialogListener {

  final FacebookShare owner;

  LoginListener(FacebookShare owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel() {
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onComplete(Bundle values) {
    SharedPreferences.Editor editor = this.owner.preferences.edit();
    editor.putString("access_token", this.owner.facebook.getAccessToken());
    editor.putLong("access_expires", this.owner.facebook.getAccessExpires());
    // The token is committed before posting, so a later FacebookShare skips login even if the feed
    // dialog fails. The engine stays paused here because PostListener resumes it.
    editor.commit();
    this.owner.postFeed();
  }

  @Override
  public final void onError(DialogError e) {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to login to facebook.");
    DrahtkernEngine.resumeEngine();
  }

  @Override
  public final void onFacebookError(FacebookError e) {
    DrahtkernEngine.displayGameAlertCenterMessage(
      "Failed to login to facebook.");
    DrahtkernEngine.resumeEngine();
  }
}
