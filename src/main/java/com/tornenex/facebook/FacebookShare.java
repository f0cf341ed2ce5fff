/*
 * Shares a message to Facebook from the running game. The constructor restores a saved access
 * token and expiry from the activity's private preferences. login pauses the engine, authorizes
 * only when the session is not valid, and then opens a feed dialog. LoginListener saves a new
 * token and calls postFeed, and PostListener resumes the engine when the feed dialog ends, so each
 * listener outcome finishes by resuming the engine.
 */
package com.tornenex.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.Facebook;

public final class FacebookShare {

  /**
   * Permissions requested from Facebook when authorize has to run.
   */
  private static final String[] PERMISSIONS =
    new String[] {"publish_stream", "publish_actions"};

  private Activity activity;

  public Facebook facebook;

  private String message;

  SharedPreferences preferences;

  public FacebookShare (Activity activity, String message) {
    this.activity = activity;
    facebook = new Facebook(DrahtkernEngine.getVariableValue("sys_appFacebookID"));
    this.message = message;

    this.preferences = this.activity.getPreferences(Activity.MODE_PRIVATE);
    String accessToken = preferences.getString("access_token", null);
    long accessExpires = preferences.getLong("access_expires", 0);
    // The saved session is applied only when a token exists and its expiry is not 0, the default
    // returned when nothing was stored.
    if (accessToken != null && accessExpires != 0) {
      facebook.setAccessToken(accessToken);
      facebook.setAccessExpires(accessExpires);
    }
  }

  /**
   * The engine is paused first. The matching resume is left to whichever listener callback ends
   * the flow.
   */
  public final void login() {
    DrahtkernEngine.pauseEngine();
    if (!facebook.isSessionValid()) {
      facebook.authorize(
        this.activity, PERMISSIONS, new LoginListener(this));
    } else {
      postFeed();
    }
  }

  /**
   * Builds the feed parameters from engine variables, using the stored message as both the caption
   * and the message text.
   */
  protected final void postFeed() {
    Bundle params = new Bundle();
    params.putString("name", DrahtkernEngine.getVariableValue("sys_appTitle"));
    params.putString("caption", message);
    params.putString("message", message);
    params.putString("description", DrahtkernEngine.getVariableValue("sys_appDescription"));
    params.putString("link", DrahtkernEngine.getVariableValue("sys_appURL"));
    params.putString("picture", DrahtkernEngine.getVariableValue("sys_appImageURL"));
    facebook.dialog(this.activity, "feed", params, new PostListener(this));
  }
}
